/*
 * Drives the circle screens against the test server: paging the post list per circle title,
 * liking, reporting and blocking posts, publishing a post with a picture, listing and deleting
 * one's own posts, and paging and saving pictures in the preview. Tests seed posts with
 * server.addPost or store files over HTTP, then act through clicks, touch taps and picker results
 * handed back to the activity. They wait on the fragments' lists or on the server's call log.
 * openCircle is the shared way in, and tapTwoPicturePost builds on it to give the preview's
 * intent.
 */
package com.gz.goldcoin.ui.fragment;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.logIn;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.QuanZiBean;
import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.activity.MyQuanZiActivity;
import com.gz.goldcoin.ui.activity.PicPreviewActivity;
import com.gz.goldcoin.ui.activity.PublishQuanZiActivity;
import com.gz.goldcoin.ui.activity.QuanZiActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.user.UserManager;
import stubs.server.GameServer;

/** The circle: posts by circle title, likes, reports and blocks, publishing, one's own posts, the picture preview. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.launch();
    }

    @Test
    public void browseByCircleTitleAndLoadMore() {
        // Twelve posts by user 10000 in circle 1 and one in circle 2; together with the circle's
        // welcome post, circle 1 then holds thirteen.
        for (int i = 1; i <= 12; i++) {
            server.addPost("10000", "1", "推币机帖子" + i, "");
        }
        server.addPost("10000", "2", "娃娃机第二帖", "");
        QuanZiFragment circle = openCircle("13800000101");
        // Pages hold ten posts, newest first, so the first page runs from post 12 down to post 3.
        waitFor("first page", () -> circle.mAdapter.getItemCount() == 10);
        assertEquals(List.of("推币机", "娃娃机", "捕鱼"), circle.titleTabAdapter.dataLists);
        assertEquals("推币机帖子12", circle.dataLists.get(0).getCommunityContent());

        // Scrolling far past the end asks for the next page: posts 2 and 1 plus the welcome post
        // bring the list to thirteen.
        circle.mRecyclerView.scrollBy(0, 100_000);
        waitFor("second page", () -> circle.dataLists.size() == 13);
        assertEquals("欢迎来到推币机圈子，晒出你的好成绩！", circle.dataLists.get(12).getCommunityContent());
        circle.mRecyclerView.scrollBy(0, 100_000);
        // The third request returns an empty page; counting findPost calls shows it was answered,
        // and idling the main looper applies the reply before the size is checked.
        waitFor("empty third page", () -> server.calls().stream().filter("community_findPost"::equals).count() == 3);
        ShadowLooper.idleMainLooper();
        assertEquals("an empty page keeps the list", 13, circle.dataLists.size());

        // The second title tab switches mCircleId to 2 and reloads; the list then holds two posts
        // with the added one first.
        click(circle.titleRlv.getChildAt(1));
        waitFor("second circle", () -> circle.dataLists.size() == 2 && circle.mCircleId == 2);
        assertEquals("娃娃机第二帖", circle.dataLists.get(0).getCommunityContent());
        ShadowLooper.idleMainLooper();
        TextView first = circle.mRecyclerView.getChildAt(0).findViewById(R.id.tv_desc);
        // Row text is the content after a leading space, then a line with # and the circle's
        // title.
        assertEquals(" 娃娃机第二帖\n#娃娃机", first.getText().toString());
    }

    @Test
    public void likeUnlikeReportAndBlock() {
        QuanZiFragment circle = openCircle("13800000102");
        waitFor("posts", () -> circle.mAdapter.getItemCount() > 0);
        QuanZiBean.QuanZiItem post = circle.dataLists.get(0);
        click(circle.mRecyclerView.getChildAt(0).findViewById(R.id.cl_zan));
        // Each tap on cl_zan toggles the like on the same item object: isLike goes to 1 with one
        // thumb, then back to 0 with none.
        waitFor("like", () -> "1".equals(post.getIsLike()) && post.getThumbsNum() == 1);
        click(circle.mRecyclerView.getChildAt(0).findViewById(R.id.cl_zan));
        waitFor("unlike", () -> "0".equals(post.getIsLike()) && post.getThumbsNum() == 0);

        View row = circle.mRecyclerView.getChildAt(0);
        click(row.findViewById(R.id.lv_more));
        click(row.findViewById(R.id.tv_jubao));
        // Reporting calls the server and also removes the post from the list.
        waitFor("report", () -> server.calls().contains("community_reportPost") && !circle.dataLists.contains(post));

        QuanZiBean.QuanZiItem next = circle.dataLists.get(0);
        row = circle.mRecyclerView.getChildAt(0);
        click(row.findViewById(R.id.lv_more));
        click(row.findViewById(R.id.tv_pingbi));
        waitFor("block", () -> !circle.dataLists.contains(next));
        // Reloads page 0 and waits until a findPost call comes after the shieldPost call, so the
        // list checked below is the server's answer after the block.
        circle.getCommunityCircleItem(circle.mCircleId, 0);
        waitFor("reload", () -> server.calls().lastIndexOf("community_findPost") > server.calls().lastIndexOf("community_shieldPost"));
        ShadowLooper.idleMainLooper();
        // The block must hold on the server too: no reloaded item may carry the blocked post's id.
        for (QuanZiBean.QuanZiItem item : circle.dataLists) {
            assertTrue("a blocked post stays hidden", item.getCommunityId() != next.getCommunityId());
        }
    }

    @Test
    public void publishWithPictureShowsInListAndMyPostsThenDelete() throws Exception {
        QuanZiFragment circle = openCircle("13800000103");
        waitFor("posts", () -> circle.mAdapter.getItemCount() > 0);
        click(circle.mView.findViewById(R.id.iv_publish));
        PublishQuanZiActivity publish = Robolectric.buildActivity(PublishQuanZiActivity.class, nextStarted(circle.getActivity())).setup().get();
        PublishQuanZiFragment form = (PublishQuanZiFragment) publish.mFragment;

        // Content is checked before pictures, each with its own toast.
        click(publish.findViewById(R.id.tv_submit));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        form.mEtContent.setText("今天中了大奖");
        click(publish.findViewById(R.id.tv_submit));
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file the decoder can't read is dropped: nothing is added and the loading dialog closes. (The
        // stand-in decoder reads any bytes unless told not to; the PNGs it writes itself are no real images.)
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        pick(publish, picture(publish, "pick.txt", "not a picture".getBytes()));
        long picked = System.currentTimeMillis();
        ShadowLooper.idleMainLooper();
        // uploadImageArray keeps one entry when nothing was added; a real picture makes it two
        // with its URL first, and publishing brings it back to one.
        assertEquals(1, form.uploadImageArray.size());
        // The loading dialog field is cleared, not just hidden.
        assertNull(form.xLoadingDialog);
        // Restores the decoder's lenient setting so the valid PNG picked next decodes.
        ShadowBitmapFactory.setAllowInvalidImageData(true);
        // The picker takes a second tap within 800 ms (real time) for a double tap and does not open.
        waitFor("the picker's double-tap time", () -> System.currentTimeMillis() - picked > 800);
        pick(publish, picture(publish));
        waitFor("upload", () -> form.uploadImageArray.size() == 2);
        String url = form.uploadImageArray.get(0);
        // Uploaded pictures land under /cos/report/ on the server, and the server holds the file
        // at the URL's path.
        assertTrue(url, url.startsWith(server.baseUrl() + "/cos/report/"));
        assertNotNull(server.file(url.substring(server.baseUrl().length())));

        click(publish.findViewById(R.id.tv_submit));
        // A successful publish clears the text and drops the picture from the list.
        waitFor("published", () -> form.uploadImageArray.size() == 1 && form.mEtContent.length() == 0);
        // Reloads the first page so the new post shows on top with the uploaded URL as its only
        // picture.
        circle.getCommunityCircleItem(circle.mCircleId, 0);
        waitFor("in the list", () -> circle.dataLists.get(0).getCommunityContent().equals("今天中了大奖"));
        assertEquals(List.of(url), circle.dataLists.get(0).getCommunityPictures());

        click(circle.mView.findViewById(R.id.iv_wode));
        MyQuanZiActivity mine = Robolectric.buildActivity(MyQuanZiActivity.class, nextStarted(circle.getActivity())).setup().get();
        MyQuanZiFragment my = (MyQuanZiFragment) mine.mFragment;
        // The user's own list holds just the new post, and tv_fabu shows that count.
        waitFor("my posts", () -> my.mAdapter.getItemCount() == 1);
        assertEquals("1", ((android.widget.TextView) my.mView.findViewById(R.id.tv_fabu)).getText().toString());
        click(my.mRecyclerView.getChildAt(0).findViewById(R.id.tv_delete));
        // Deleting calls community_delPost and empties the list.
        waitFor("deleted", () -> server.calls().contains("community_delPost") && my.mAdapter.getItemCount() == 0);
    }

    @Test
    public void previewPagesThroughPicturesAndSavesOne() throws Exception {
        PicPreviewActivity preview = Robolectric.buildActivity(PicPreviewActivity.class, tapTwoPicturePost("13800000104")).setup().get();
        PicPreviewFragment pager = (PicPreviewFragment) preview.mFragment;
        // The label is one-based over the picture count while mIndex is zero-based: page two of
        // two shows 2/2 with mIndex 1.
        assertEquals("1/2", pager.mPageTv.getText().toString());
        pager.mViewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("2/2", pager.mPageTv.getText().toString());
        assertEquals(1, pager.mIndex);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cleared so the wait below ends only on the save's own toast.
        ShadowToast.reset();
        click(preview.findViewById(R.id.tv_save));
        waitFor("saved", () -> ShadowToast.getTextOfLatestToast() != null);
        // Only the start is compared, so any text after the success string does not matter.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(preview.getString(R.string.picture_save_success)));
    }

    /** Recreating the picture preview, as after a rotation, keeps the screen and each restored page's picture. */
    @Test
    public void picturePreviewSurvivesRecreationWithItsPictures() throws Exception {
        ActivityController<PicPreviewActivity> preview = Robolectric.buildActivity(PicPreviewActivity.class, tapTwoPicturePost("13800000105")).setup();
        // After recreate the activity's mFragment differs from the fragment the fragment manager
        // restored, and the test reads the restored one.
        preview.recreate();
        ShadowLooper.idleMainLooper();
        PicPreviewFragment restored = (PicPreviewFragment) preview.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(restored != preview.get().mFragment && restored.mView.findViewById(R.id.vp_image).isShown());
        List<String> urls = new ArrayList<>();
        // Each restored child page keeps its URL, in page order.
        for (Fragment page : restored.getChildFragmentManager().getFragments()) {
            urls.add(((PicPreviewChildFragment) page).mUrl);
        }
        assertEquals(List.of(server.baseUrl() + "/cos/report/a.png", server.baseUrl() + "/cos/report/b.png"), urls);
    }

    /** Logs a new user in by phone, posts two pictures in the circle and taps the first: gives the preview's start. */
    private Intent tapTwoPicturePost(String phone) throws Exception {
        QuanZiFragment circle = openCircle(phone);
        // The circle's first page (its welcome post) is in first, so the page with the new post arrives last.
        AppHarness.endCalls();
        // Two real PNG files on the server, so the preview's pictures can load.
        String a = store("/cos/report/a.png"), b = store("/cos/report/b.png");
        // The picture list is given as single-quoted objects with an img key; the wait below
        // checks that both come through as the post's pictures.
        server.addPost(UserManager.getInstance().getUserId(), "1", "两张图", "[{'img':'" + a + "'}, {'img':'" + b + "'}]");
        circle.getCommunityCircleItem(circle.mCircleId, 0);
        // Waits until the reload shows the new post on top with both pictures.
        waitFor("post", () -> !circle.dataLists.isEmpty() && circle.dataLists.get(0).getCommunityPictures().size() == 2);
        RecyclerView pictures = circle.mRecyclerView.getChildAt(0).findViewById(R.id.cl_quanzi);
        // Tapping the first picture of the row starts the preview; the recorded intent is returned
        // for the caller to build the activity from.
        click(pictures.getChildAt(0));
        return nextStarted(circle.getActivity());
    }

    /** Stores a small picture on the server at path, as an upload does, and gives its URL. */
    private String store(String path) throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A 4 by 3 bitmap encoded as PNG at quality 100 gives the server a small decodable file.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        okhttp3.Request post = new okhttp3.Request.Builder().url(server.baseUrl() + path)
                .post(okhttp3.RequestBody.create(null, png.toByteArray())).build();
        // Sent synchronously and closed, so the file is on the server before the URL is returned.
        new okhttp3.OkHttpClient().newCall(post).execute().close();
        return server.baseUrl() + path;
    }

    /** Taps the form's add button and hands the picker's choice back. */
    private static void pick(PublishQuanZiActivity publish, LocalMedia media) {
        // Taps the add cell in the first row with the touch-based tap below, since a click would
        // not reach it.
        tap(((PublishQuanZiFragment) publish.mFragment).mRecyclerView.getChildAt(0).findViewById(R.id.iv_add));
        // The add cell starts the picker for a result; this reads back that recorded request.
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        // PictureSelector.putIntentResult packs the chosen media as the picker returns it,
        // delivered with RESULT_OK to the waiting request.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    /** A picture file as the picker hands it over. */
    private static LocalMedia picture(Activity activity) throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // 40 by 30 pixels, unlike the 4 by 3 files stored on the server.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return picture(activity, "pick.png", png.toByteArray());
    }

    /** A file of these bytes as the picker hands it over for a picture. */
    private static LocalMedia picture(Activity activity, String name, byte[] bytes) throws Exception {
        // Written to the cache dir under name; a later pick with the same name overwrites the
        // file.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The same path is set as the Android Q path so either field leads to the file.
        media.setAndroidQToPath(file.getPath());
        media.setMimeType("image/png");
        return media;
    }

    /** A finger's tap: the adapter's views listen to touches, not clicks. */
    private static void tap(View view) {
        // Down then up at (1, 1) with zero times makes one tap for touch listeners.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Logs a new user in by phone, opens the lobby and clicks its circle tab. */
    private QuanZiFragment openCircle(String phone) {
        TTLMainActivity main = Robolectric.buildActivity(TTLMainActivity.class, logIn(phone)).setup().get();
        // The index bean being set shows the lobby data has loaded before the circle tab is
        // clicked.
        waitFor("lobby", () -> AppUtil.getIndexBean() != null);
        click(main.findViewById(R.id.ll_quanzi));
        // Builds the circle activity from the intent the lobby recorded, since started activities
        // are only recorded, not run.
        QuanZiActivity activity = Robolectric.buildActivity(QuanZiActivity.class, nextStarted(main)).setup().get();
        return (QuanZiFragment) activity.mFragment;
    }
}
