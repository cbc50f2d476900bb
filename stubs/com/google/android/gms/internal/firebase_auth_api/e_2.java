// Stand-in for the media player's period-queue tracker (analytics); only its obfuscated name puts it here.
package com.google.android.gms.internal.firebase_auth_api;

import collect.ImmutableSeq;
import java.util.Objects;
import mediasource.PeriodId;
import playback.PeriodInfo;
import playback.PlayerApi;

public class e_2 {
    // a: scratch period details; b: queue; c: timeline; d: current; e: front (playing); f: reading.
    public final PeriodInfo a;
    public ImmutableSeq b;
    public Object c;
    public PeriodId d, e, f;

    public e_2(PeriodInfo a) {
        this.a = a;
    }

    // The queued period the player is playing; with an empty queue, the front one if it matches.
    public static PeriodId h(PlayerApi player, ImmutableSeq queue, PeriodId front, PeriodInfo period) {
        Object uid = player.currentPeriodUid();
        for (Object id : queue) if (Objects.equals(((PeriodId) id).uid(), uid)) return (PeriodId) id;
        return queue.isEmpty() && front != null && Objects.equals(front.uid(), uid) ? front : null;
    }

    public void r(Object timeline) {
        c = timeline;
    }
}
