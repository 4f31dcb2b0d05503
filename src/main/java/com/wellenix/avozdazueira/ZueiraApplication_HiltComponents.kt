package com.wellenix.avozdazueira

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.di.DependencyModule
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/** The injector Hilt_MainActivity casts its activity component to. */
interface MainActivity_GeneratedInjector {
    fun injectMainActivity(mainActivity: MainActivity)
}

/**
 * The component chain Hilt's processor generates for this app, written out: the application
 * component, the activity-retained component, the activity component and the view-model
 * component, each handing on to the next.
 */
object ZueiraApplication_HiltComponents {

    class SingletonC(val application: ZueiraApplication) :
        GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

        /** The app's object graph; its view models are the ones Hilt's factory serves. */
        val module = DependencyModule(application)

        override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
            object : ActivityRetainedComponentBuilder {
                override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this

                override fun build(): ActivityRetainedComponent = ActivityRetainedC(this@SingletonC)
            }
    }

    class ActivityRetainedC(val singletonC: SingletonC) :
        GeneratedComponent,
        ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        private val lifecycle = RetainedLifecycleImpl()

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

        override fun activityComponentBuilder(): ActivityComponentBuilder =
            object : ActivityComponentBuilder {
                private var activity: Activity? = null

                override fun activity(activity: Activity) = apply { this.activity = activity }

                override fun build(): ActivityComponent = ActivityC(this@ActivityRetainedC, activity!!)
            }
    }

    class ActivityC(val retainedC: ActivityRetainedC, val activity: Activity) :
        GeneratedComponent,
        ActivityComponent,
        MainActivity_GeneratedInjector,
        DefaultViewModelFactories.ActivityEntryPoint {

        /** MainActivity has no injected fields. */
        override fun injectMainActivity(mainActivity: MainActivity) = Unit

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                retainedC.singletonC.module.viewModelProviders.keys.associateWith { true },
                object : ViewModelComponentBuilder {
                    override fun savedStateHandle(handle: SavedStateHandle) = this

                    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this

                    override fun build(): ViewModelComponent = ViewModelC(retainedC)
                },
            )
    }

    class ViewModelC(val retainedC: ActivityRetainedC) :
        GeneratedComponent,
        ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = retainedC.singletonC.module.viewModelProviders

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}
