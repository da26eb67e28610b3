package com.eldatro.gamecenter.model;

/**
 * One inbox message. The service only counts them, so no field is read yet.
 */
public class PushNotificationItem implements IItem {
}
