/*
 * Why a target is held; LISTEN is its one value.
 */
package local;

public enum TargetPurpose {
    LISTEN
}
