// Stand-in for the Getui push SDK's GTCmdMessage: the result of an SDK command. The app only
// receives it as a parameter and reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
