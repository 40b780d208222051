/*
 * Keeps the running Application in a static field and builds the dependency graph once at start,
 * so screens and tabs reach it through getInstance().getAppComponent() to inject themselves.
 */
package com.exam.yingjie;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.exam.yingjie.di.AppComponent;
import com.exam.yingjie.di.AppModule;
import com.exam.yingjie.di.DaggerAppComponent;

public class App extends Application {
    private static App instance;
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run, and anything that injects through the
        // component needs App.onCreate to have finished.
        instance = this;
        Utils.init(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public static App getInstance() {
        return instance;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
