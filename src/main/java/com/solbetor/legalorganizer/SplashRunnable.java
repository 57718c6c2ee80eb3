/*
 * Runs when the splash screen ends. It opens LoginActivity if the splash's loginOn flag is set and
 * StartActivity otherwise, and in both cases finishes the splash so Back does not return to it.
 */
package com.solbetor.legalorganizer;

import android.content.Intent;

class SplashRunnable implements Runnable{
    final Splash splash;

    SplashRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        if(this.splash.loginOn){
            Intent intent=new Intent(splash,LoginActivity.class);
            splash.startActivity(intent);

            splash.finish();
        }else {
            Intent intent=new Intent(splash,StartActivity.class);
            splash.startActivity(intent);

            splash.finish();
        }
    }
}
