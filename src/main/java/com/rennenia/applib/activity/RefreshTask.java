package com.rennenia.applib.activity;

class RefreshTask implements Runnable {
    final BaseActivity host;

    RefreshTask(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        BaseActivity.access$700(this.host, false);
        BaseActivity.access$500(this.host);
        this.host.startPlatform();
    }
}
