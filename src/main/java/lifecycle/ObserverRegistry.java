package lifecycle;

/** Lets observers follow a lifecycle. */
public interface ObserverRegistry {
    void addObserver(LifecycleObserver observer);

    void removeObserver(LifecycleObserver observer);
}
