package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class LazyFragmentDelegate<T>(val producer: () -> T) : ReadOnlyProperty<Fragment, T> {

    private var cachedValue: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val value = cachedValue
        if (value != null) return value
        // Throws if read before onCreateView or after the view is destroyed.
        val viewLifecycleOwner = thisRef.viewLifecycleOwner
        // Drop the cached value together with the fragment's view
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                cachedValue = null
            }
        })
        // A null result is never cached, so the producer runs again and registers another observer
        // on each read.
        val newValue = producer()
        cachedValue = newValue
        // Throws when the producer returned null.
        return newValue!!
    }

}

/**
 * The value lives as long as the fragment's view; it is produced again after the view is recreated.
 */
fun <T> Fragment.lazyFragment(producer: () -> T): LazyFragmentDelegate<T> = LazyFragmentDelegate(producer)
