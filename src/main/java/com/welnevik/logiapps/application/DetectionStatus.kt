package com.welnevik.logiapps.application

/**
 * What the motion sensor reports, and the motion event it stands for. A low battery or a lost
 * connection counts as stopping.
 */
enum class DetectionStatus(val event: MotionEvent) {
    MOVING(MotionEvent.START_MOVING),
    STOPPED(MotionEvent.STOP_MOVING),
    LOW_BATTERY(MotionEvent.STOP_MOVING),
    DISCONNECTED(MotionEvent.STOP_MOVING);
}
