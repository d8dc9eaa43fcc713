/*
 * SaveClickListener posts this on the save button 3000 ms after disabling it, to re-enable the
 * button.
 */
package com.dorvezo.biaobai.activity.showbigimage.osshttpimg;

final class EnableSaveButtonRunnable implements Runnable {
    final ShowOssHttpBigImageActivity activity;

    EnableSaveButtonRunnable(ShowOssHttpBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.saveButton.setEnabled(true);
    }

}
