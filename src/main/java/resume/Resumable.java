package resume;

// The continuation a suspending call resumes when it is done.
public interface Resumable {
}
