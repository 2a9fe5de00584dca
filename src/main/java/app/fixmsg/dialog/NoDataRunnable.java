package app.fixmsg.dialog;

public class NoDataRunnable implements Runnable { public final GameDescriptionCallback callback;

    public NoDataRunnable(GameDescriptionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        i.c0.a.f1(callback.dialog.getContext(), "没有数据");
    }
}
