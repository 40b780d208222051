/*
 * Dagger subcomponent, obtained from AppComponent, that injects PrepareExamFragment and fragments
 * typed as BaseImplFragment with the app-wide bindings.
 */
package com.exam.yingjie.di;

import com.exam.yingjie.fragment.BaseImplFragment;
import com.exam.yingjie.fragment.PrepareExamFragment;

import dagger.Subcomponent;

@Subcomponent
public interface FragmentComponent {
    void inject(PrepareExamFragment fragment);

    void inject(BaseImplFragment fragment);
}
