// Passed to the public constructor of TimeoutWatcher
public final class ThreadAccess {
}
