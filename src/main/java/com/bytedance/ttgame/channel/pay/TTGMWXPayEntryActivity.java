package com.bytedance.ttgame.channel.pay;

import app.tt_sdk_pay.BaseWXPayEntryActivity;

/**
 * Adds nothing to BaseWXPayEntryActivity; all behavior comes from the base class.
 */
public class TTGMWXPayEntryActivity extends BaseWXPayEntryActivity {
}
