package com.tellalor.framework.module.pay.domain;

public class WhaleSubscriptionInfo {
}
