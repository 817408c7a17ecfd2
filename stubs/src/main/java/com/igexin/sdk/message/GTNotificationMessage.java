// Stand-in for the Getui push SDK's GTNotificationMessage: a notification shown by the SDK. The app
// only receives it as a parameter and reads nothing from it.
package com.igexin.sdk.message;

/**
 * No title or content, unlike the SDK's class.
 */
public class GTNotificationMessage {
}
