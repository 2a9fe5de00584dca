// Stand-in for Tencent Cloud's tracking service over CLS (com.tencent.qcloud.track.service.ClsTrackService),
// which is not served by Maven Central. Nothing is tracked here.
package com.tencent.qcloud.track.service;

public class ClsTrackService {
}
