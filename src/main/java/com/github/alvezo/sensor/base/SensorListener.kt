/*
 * Callbacks a SensorSession drives: data for each useful event, accuracy changes, and
 * missing-sensor notices.
 */
package com.github.alvezo.sensor.base

interface SensorListener<T> {
    fun onNewData(t: T)

    /**
     * The device lacks a hardware sensor the data needs.
     */
    fun onUnavailable()

    fun onNewAccuracy(accuracy: SensorAccuracy)
}
