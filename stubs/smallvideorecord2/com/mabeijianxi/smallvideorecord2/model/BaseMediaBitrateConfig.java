// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), written from this project's callers: bitrate settings.
package com.mabeijianxi.smallvideorecord2.model;

public abstract class BaseMediaBitrateConfig {
}
