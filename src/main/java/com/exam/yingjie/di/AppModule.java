/*
 * Dagger module that creates the API client once per component. Retrofit parses bodies with Gson
 * and returns calls as RxJava 2 types.
 */
package com.exam.yingjie.di;

import android.content.Context;

import com.exam.yingjie.R;
import com.exam.yingjie.retrofit.ApiService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit service of the app. The base URL is the server_base_url setting.
 */
@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    ApiService provideApiService() {
        // Retrofit's baseUrl throws if a base URL with a path does not end in a slash, so the
        // server_base_url resource must keep that form.
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.server_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
