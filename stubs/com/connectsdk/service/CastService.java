// Connect SDK replacement (the SDK is not served): the Cast-protocol service type; the stand-in TV is reached through TvMediaService instead.
package com.connectsdk.service;

public class CastService {
}
