package app.tasks;

import app.api.PageHandler;

public final class MessageTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public MessageTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // hands a fetched page's body to the fetch's callback on the main thread
                ((app.api.ResponseCallback) target).onSuccess((String) value);
                break;
            case 3:
                // hands the text of a raw resource to its reader's callback on the main thread
                ((PageHandler.Callback) target).onResult((String) value);
                break;
        }
    }
}
