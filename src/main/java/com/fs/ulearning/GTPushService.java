/*
 * A Getui PushService subclass that adds nothing; its behaviour comes from the SDK.
 */
package com.fs.ulearning;

import com.igexin.sdk.PushService;

public class GTPushService extends PushService {
}
