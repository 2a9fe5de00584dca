/*
 * Wraps a native RTMP playback library behind a Java object that owns one native player handle.
 * The constructor prepares the native side and creates the handle for a Surface, and the public
 * methods forward to private native calls with that handle. Start records the URL and audio flag
 * so Refresh can replay them. Once Delete clears the handle to 0, most methods do nothing or
 * return 0, false or null. Native code calls back into OnFileEvent, which passes events to an
 * optional listener.
 */
package com.aldavia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Surface;

public class RtmpPlayerSdk
{

    // native player handle
    public long rtmp_handle_;

    /**
     * Holds the URL from the last Start call, replayed by Refresh.
     */
    public String rtmp_url_;
    public RtmpPlayerSdkListener listener_;

    public static native int SetContext(Context ctx);

    private native long Create(Surface view);

    private native void Start(long handle, String rtmp_url);
    private native void Stop(long handle);
    private native void Delete(long handle);

    private native int GetRtmpErrCode(long handle);

    private native void EnviromentInit();

    private native void UpdateSurface(long handle, Surface view);
    private native boolean IsVideoRendering(long handle);
    private native void EnableAudioPlay(long handle, boolean enable);

    private native int GetWidth(long handle);
    private native int GetHeight(long handle);
    private native int ReadSnapData(long handle, byte[] snap_data);
    private native void SavePicture(long handle, String path);
    private native void SetCacheMillsecs(long handle, int cache_ms);//单位：毫秒
    private native void SetAudioVolume(long handle, int volume);
    private native void SetScretchType(long handle, int type);
    private native void SetVFlip(long handle, boolean is_vflip);


    public enum ScretchType{
        SCRETCH_FILL,
        SCRETCH_FILL_KEEP_RATIO,
        SCRETCH_KEEP_RATIO;

        ScretchType(){
        }
    }

    public interface RtmpPlayerSdkListener
    {
        void OnRtmpFileEvent( int event_type,int first, String second);
    }

    public void OnAudioDataBuf(int time_stamp, int size, byte[] buf)
    {
    }

    public void OnRtmpEventInfo(int type, int code,int length)
    {
    }

    /**
     * Forwards to the listener only if one is set; with none the event is dropped.
     */
    public void OnFileEvent(int event_type, int first, String second)
    {
        if (this.listener_ != null) {
            this.listener_.OnRtmpFileEvent(event_type, first, second);
        }


    }

    public static class PlayerState
    {
        public static final int kRtmpInit = 0;
        public static final int kRtmpConnecting = 1;
        public static final int kRtmpConnectSuccess = 2;
        public static final int kRtmpConnectFailed = 3;
        public static final int kRtmpRecvFailed = 4;
        public static final int kRtmpCodecUnSupported = 5;
        public static final int kContextNotExist = 11;
        public static final int kContextIncorrect = 12;
    }

    public boolean is_enable_audio_ = true;

    static
    {
        System.loadLibrary("rtmp_player_sdk");
    }


    public RtmpPlayerSdk(Surface surface_view, Context ctx)
    {
        this.listener_ = null;
        this.rtmp_handle_ = 0;
        // Native setup and the Context are both passed in before Create, so the handle is made
        // after them.
        EnviromentInit();
        SetContext(ctx);
        this.rtmp_handle_ = Create(surface_view);
    }

    public void SetListener_( RtmpPlayerSdkListener listener)
    {
        this.listener_ = listener;
    }


    public void Start( String rtmp_url, boolean enable_audio)
    {
        // With no handle nothing is stored, so a later Refresh still uses the previous URL and
        // audio flag.
        if (this.rtmp_handle_ != 0)
        {
            rtmp_url_ = rtmp_url;
            is_enable_audio_ = enable_audio;
            Start(this.rtmp_handle_, this.rtmp_url_);
            // Audio is applied right after starting, so the flag passed here takes effect for this
            // session.
            EnableAudioPlay(this.rtmp_handle_, is_enable_audio_);
        }
    }

    public void Stop()
    {
        if (this.rtmp_handle_ != 0)
        {
            Stop(this.rtmp_handle_);
        }
    }

    public void Delete()
    {
        if (this.rtmp_handle_ != 0)
        {
            Delete(this.rtmp_handle_);
            // Resetting to 0 makes a second Delete, and the guarded calls after it, do nothing.
            this.rtmp_handle_ = 0;
        }
    }

    public int GetErrCode()
    {
        return GetRtmpErrCode(this.rtmp_handle_);
    }

    public void UpdateSurface(Surface surface)
    {
        UpdateSurface(this.rtmp_handle_, surface);
    }

    public boolean IsVideoRendered()
    {
        // Reports false without calling native code when there is no handle.
        return this.rtmp_handle_ != 0? IsVideoRendering(this.rtmp_handle_) : false;
    }

    public void EnableAudio( boolean enable)
    {
        // Stored so Start and Refresh reapply the same audio setting.
        this.is_enable_audio_ = enable;
        EnableAudioPlay(this.rtmp_handle_, enable);
    }

    public void SetAudioVolume( int volume)
    {
        SetAudioVolume(this.rtmp_handle_, volume);
    }

   public void SetVFlip(boolean is_vflip)
    {
        SetVFlip(this.rtmp_handle_, is_vflip);
    }

    public int GetWidth()
    {
        // With no handle this returns 0, which also makes ReadSnapBitmap return null.
        return this.rtmp_handle_ != 0? GetWidth(this.rtmp_handle_) : 0;
    }

    public int GetHeight()
    {
        return this.rtmp_handle_ != 0? GetHeight(this.rtmp_handle_) : 0;
    }

    public void SetCacheMillsecs(int cache_ms)
    {
        if (this.rtmp_handle_ != 0) {
            SetCacheMillsecs(this.rtmp_handle_, cache_ms);
        }
    }

    public void SavePicture(String path)
    {
        if (this.rtmp_handle_ != 0) {
            SavePicture(this.rtmp_handle_, path);
        }
    }

    /**
     * Turns a signed byte into its unsigned value 0 to 255 from its two nibbles: for example byte
     * -1 gives 15 * 16 + 15 = 255, and 0x7F gives 7 * 16 + 15 = 127.
     */
    private int ByteColorToInt(byte byte_color)
    {
        byte color = (byte)((byte_color >> 4) & 0x0F);
        byte color2 = (byte)(byte_color & 0x0F);
        return color * 16 + color2;
    }

    public Bitmap ReadSnapBitmap()
    {
        int width = GetWidth();
        int height = GetHeight();
        if (width > 0 && height >0)
        {
            // The buffer is sized for 4 bytes per pixel; for a 1280 by 720 frame that is 3686400
            // bytes.
            int rgba_count = width * height * 4;
            byte[] rgba_data = new byte[rgba_count];
            int bytes_read = ReadSnapData(this.rtmp_handle_, rgba_data);
            // Any positive count is taken as a full frame; zero or a negative result gives null.
            if(bytes_read > 0)
            {
                int color[] = new int[rgba_count / 4];
                for (int i = 0, rgba_base = 0; i < rgba_count / 4; ++i, rgba_base += 4) {
                    // Only the first three bytes of each group of four are used, so the fourth,
                    // alpha, byte is ignored.
                    color[i] = Color.rgb(ByteColorToInt(rgba_data[rgba_base]),
                            ByteColorToInt(rgba_data[rgba_base+1]),
                            ByteColorToInt(rgba_data[rgba_base+2]));
                }
                // Pixels are stored as RGB_565, so each colour channel loses precision in the
                // returned Bitmap.
                return Bitmap.createBitmap(color, width, height, Bitmap.Config.RGB_565);
            }
        }
        return null;
    }

    public void SetScretchType(ScretchType scretch_type)
    {
        // The native side receives the enum position: SCRETCH_FILL 0, SCRETCH_FILL_KEEP_RATIO 1,
        // SCRETCH_KEEP_RATIO 2, so reordering the constants changes what is sent.
        SetScretchType(this.rtmp_handle_, scretch_type.ordinal());
    }





    public void SetKeepRatio(boolean keep_ratio)
    {
        if (keep_ratio) {
            SetScretchType(ScretchType.SCRETCH_KEEP_RATIO);
        } else {
            SetScretchType(ScretchType.SCRETCH_FILL);
        }
    }






    /**
     * Restarts playback by stopping, then starting again with the stored URL and reapplying the
     * stored audio flag.
     */
    public void Refresh()
    {
        Stop(this.rtmp_handle_);
        Start(this.rtmp_handle_, this.rtmp_url_);
        EnableAudioPlay(this.rtmp_handle_, this.is_enable_audio_);
    }
}
