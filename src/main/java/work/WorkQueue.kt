package work

/** A queue of work; [Item] is one entry handed on with its task. */
class WorkQueue {
    class Item
}
