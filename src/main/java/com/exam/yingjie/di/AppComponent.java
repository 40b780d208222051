/*
 * Application-wide Dagger graph built from AppModule. It injects activities typed as
 * BaseImplActivity and creates the fragment subcomponent.
 */
package com.exam.yingjie.di;

import com.exam.yingjie.BaseImplActivity;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    void inject(BaseImplActivity activity);

    FragmentComponent fragmentComponent();
}
