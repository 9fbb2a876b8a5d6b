// Stand-in for io.rong.notification.PushNotificationMessage (RongCloud IMLib 2.x API): the type only.
package io.rong.notification;

public class PushNotificationMessage {
}
