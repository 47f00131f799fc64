package com.rennenia.applib.activity;

class ReloadTask implements Runnable {
    final BaseActivity host;

    ReloadTask(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        BaseActivity.access$500(this.host);
        this.host.startPlatform();
    }
}
