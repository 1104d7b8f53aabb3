/*
 * A RelativeLayout that shows banner or text ads. A banner view first scans the public "mvdl"
 * directory for APKs; if any are found, it shows an install prompt and builds no WebView.
 * Otherwise initViews builds a hidden WebView, and window visibility starts or stops a scheduled
 * RefreshTask. Results come back through statusHandler and the static helpers that post tasks onto
 * uiHandler. Banners animate in, text ads are rendered as marquee HTML, and clicks and impressions
 * are sent as HttpTask requests on downloadExecutor.
 */
package com.mobvista.sdk.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobvista.sdk.AdRequest;
import com.mobvista.sdk.AdTracker;
import com.mobvista.sdk.AdType;
import com.mobvista.sdk.ApkInfo;
import com.mobvista.sdk.Msg;
import com.mobvista.sdk.http.HttpTask;
import com.mobvista.sdk.imagecache.BitmapLoader;
import com.mobvista.sdk.model.AdData;
import com.mobvista.sdk.model.BannerAd;
import com.mobvista.sdk.model.InstallAd;
import com.mobvista.sdk.model.TextAd;
import com.mobvista.sdk.util.AdFactory;
import com.mobvista.sdk.util.ApkScanner;
import com.mobvista.sdk.util.ResourceUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdView extends RelativeLayout {
    public static final String LOG_TAG = "AdView";

    /**
     * Stays null until initViews runs, so the four-argument constructor uses it to tell whether
     * the install prompt was shown.
     */
    WebView webView;
    /**
     * Set true by startRefresh and false by stopRefresh.
     */
    boolean refreshing;
    boolean visible;

    /**
     * Seconds between refreshes; the setters keep it in 15–30. showInstallAd also uses it, times
     * 1000, as a delay in milliseconds.
     */
    long refreshTime = 20;

    /**
     * Holds "banner" or "text". Most checks compare with case-sensitive equals, so readAttributes
     * lowercases XML values.
     */
    String adType = "banner";

    BitmapLoader imageLoader;

    AdTracker tracker;

    /**
     * The ad that trackClick and trackCurrentAd act on; it must be set before either runs.
     */
    AdData currentAd;

    /**
     * Read from the WebView settings in initViews and attached to every request by buildRequest.
     */
    String userAgent;

    AnimationSet animationSet;
    TranslateAnimation translateAnimation;
    AlphaAnimation alphaAnimation;

    AdFactory adFactory = new AdFactory(getContext());

    /**
     * Per-type ad slots; buildRequest sends the banner slot's ads along with each banner request.
     */
    AdSlot bannerHolder = new AdSlot();
    AdSlot textHolder = new AdSlot();
    ApkInfo apkInfo = new ApkInfo();

    /**
     * False until the first banner is shown; after that, showAd slides the old banner out instead
     * of animating in.
     */
    boolean animated = false;

    /**
     * Replaced by a fresh pool in startRefresh and shut down and nulled in stopRefresh, so
     * scheduleRefresh needs a startRefresh first.
     */
    private ScheduledExecutorService refreshExecutor = Executors.newScheduledThreadPool(2);
    /**
     * Runs tracking requests for clicks and impressions with zero delay.
     */
    ScheduledExecutorService downloadExecutor = Executors.newScheduledThreadPool(2);

    /**
     * In the shown code, used only to post DelayedShowTask after an install prompt.
     */
    private final Handler delayHandler = new Handler();
    /**
     * Created on the constructing thread, normally the UI thread, so tasks posted here can touch
     * views.
     */
    final Handler uiHandler = new Handler();
    Handler downloadHandler = new EventHandler(this);
    Handler statusHandler = new AdViewMessageHandler(this);

    /**
     * Counts how many times each install prompt has been shown, keyed by the InstallAd key.
     */
    private SharedPreferences tipPrefs;
    private BroadcastReceiver screenReceiver;

    AdListener adListener;

    private ImageView iconView;
    private TextView descriptionView;
    private Button actionButton;

    public AdView(Context context) {
        this(context, null, 0);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read first so an XML adtype decides which branch runs below.
        if (attrs != null) {
            readAttributes(attrs);
        }

        if (adType.equals("banner")) {

            File dir = Environment.getExternalStoragePublicDirectory("mvdl");

            ApkScanner scanner = new ApkScanner(getContext());
            // The scanner fills apkInfo in place; the APK count then chooses between the install
            // prompt and the WebView.
            scanner.scan(dir, apkInfo);

            tipPrefs = getContext().getSharedPreferences("apk_tip_count", Context.MODE_PRIVATE);

            // With at least one APK, the install layout is inflated into this view and initViews
            // is skipped, so no receiver, tracker or WebView exists yet.
            if (apkInfo != null && apkInfo.getApkCount() > 0) {
                View installView = LayoutInflater.from(getContext()).inflate(
                        ResourceUtils.getLayoutId(getContext(), "mobvista_install_view"), this);
                iconView = installView.findViewById(ResourceUtils.getViewId(getContext(), "mobvista_img"));
                descriptionView = installView.findViewById(ResourceUtils.getViewId(getContext(), "mobvista_text2"));
                actionButton = installView.findViewById(ResourceUtils.getViewId(getContext(), "mobvista_btn"));

                showInstallAd(apkInfo.getInstallAd());
            } else {
                initViews();
            }
        } else {
            initViews();
        }
    }

    /**
     * A banner with the default refresh time of 20 seconds.
     */
    public AdView(Context context, AdListener listener) {
        this(context, AdType.banner, 20L, listener);
    }

    public AdView(Context context, AdType type, Long refresh) {
        this(context, type, refresh.longValue(), null);
    }

    public AdView(Context context, AdType type, long refresh, AdListener listener) {
        // Chaining with null attributes leaves adType as "banner", so the APK scan always runs
        // here; the requested type is applied only afterwards.
        this(context, null, 0);
        this.setAdType(type);
        this.setRefreshTime(refresh);
        // The chained constructor took the banner path; when it showed the install prompt, a text
        // view drops the scanned APKs and takes the WebView path.
        if (!adType.equals("banner") && webView == null) {
            apkInfo = new ApkInfo();
            initViews();
        }

        // The listener is set last, after any initViews below has run.
        this.adListener = listener;
    }

    final void initViews() {
        // Listens for screen-off and user-present broadcasts; the receiver is registered here and
        // again from onAttachedToWindow.
        screenReceiver = new ScreenReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        getContext().registerReceiver(screenReceiver, filter);

        tracker = new AdTracker();

        imageLoader = new BitmapLoader(getContext());

        // Discards any install layout so that the WebView is the only child.
        removeAllViews();
        webView = new WebView(getContext());
        webView.setWebViewClient(new AdWebViewClient(this));

        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        userAgent = webView.getSettings().getUserAgentString();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.leftMargin = 3;
        params.rightMargin = 3;
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // An empty zero-height page keeps the view from taking space until an ad arrives.
        webView.loadDataWithBaseURL(null,
                "<!DOCTYPE html><html><body><style>body,html{height:0px}</style></body></html>", "text/html", "utf-8",
                null);
        // Stays GONE until showAd makes it visible.
        webView.setVisibility(View.GONE);
        addView(webView, params);
    }

    void scheduleRefresh(long delay) {
        // The delay is in seconds; startRefresh passes 0 so the first refresh runs at once.
        refreshExecutor.schedule(new RefreshTask(this), delay, TimeUnit.SECONDS);
    }

    private void readAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            int count = attributeSet.getAttributeCount();
            for (int i = 0; i < count; i++) {
                String attr = attributeSet.getAttributeName(i);
                // Names are matched without a namespace. A missing or unparsable value falls back
                // to 20, and an out-of-range value throws from the constructor.
                if ("refreshtime".equals(attr)) {
                    refreshTime = attributeSet.getAttributeIntValue(i, 20);
                    validRefreshTime(refreshTime);
                }
                if ("adtype".equals(attr)) {
                    // Lowercasing turns "Banner" into "banner", which the case-sensitive checks
                    // elsewhere expect.
                    adType = attributeSet.getAttributeValue(i).toLowerCase();
                    validAdType(adType);
                }
            }
        }
    }

    /**
     * Packs the code and payload into a Message for statusHandler, which handles it on its own
     * looper.
     */
    static void sendMessage(AdView view, int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        view.statusHandler.sendMessage(message);
    }

    static void notifyMsg(AdView view, Msg msg) {
        view.uiHandler.post(new MsgNotifyTask(view, msg));
    }

    // Requests the given URL and marks the current ad as clicked in its slot.
    static void trackClick(AdView view, String url) {
        // The click URL is requested at once on the download pool.
        view.downloadExecutor.schedule(new HttpTask(url), 0L, TimeUnit.SECONDS);
        // The ad is taken out of its type's slot, flagged clicked, and then added back.
        if (view.adType.equals("banner")) {
            view.bannerHolder.removeAd(view.currentAd);
        } else {
            view.textHolder.removeAd(view.currentAd);
        }
        view.currentAd.setClicked(true);
        if (view.adType.equals("banner")) {
            view.bannerHolder.addAd(view.currentAd);
        } else {
            view.textHolder.addAd(view.currentAd);
        }
    }

    /**
     * Reads how many times this APK's prompt has been shown.
     */
    void showInstallAd(final InstallAd installAd) {
        String key = installAd.getKey();
        int count = tipPrefs.getInt(key, 0);

        // The prompt is shown while the count is at most 5, so six times per key (counts 0 to 5).
        if (count <= 5) {
            iconView.setBackgroundDrawable(installAd.getIcon());
            descriptionView.setText(installAd.getDescription());
            actionButton.setTag(installAd.getTag());
            actionButton.setOnClickListener(new InstallClickListener(this));
            // commit writes the new count before the delayed task is posted.
            tipPrefs.edit().putInt(key, count + 1).commit();

            // With a refresh time of 20, DelayedShowTask runs after 20000 ms; past the limit it
            // runs with no delay.
            this.delayHandler.postDelayed(new DelayedShowTask(this), this.refreshTime * 1000);
        } else {
            this.delayHandler.postDelayed(new DelayedShowTask(this), 0L);
        }
    }

    /**
     * Slides the WebView down from one height above its place over 500 ms and fades it from 0.6 to
     * 1 over 1000 ms. With height 50 it starts at -50; a height of 0 before layout means no slide.
     */
    final void animateIn() {
        int webViewHeight = this.webView.getHeight();
        translateAnimation = new TranslateAnimation(0.0F, 0.0F, -webViewHeight, 0.0F);
        translateAnimation.setDuration(500L);
        alphaAnimation = new AlphaAnimation(0.6F, 1.0F);
        alphaAnimation.setDuration(1000L);
        animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new OvershootInterpolator());

        this.webView.startAnimation(animationSet);
    }

    static void postNoAd(AdView view) {
        view.uiHandler.post(new NoAdTask(view));
    }

    /**
     * The WebView is made visible first. The ad must be a BannerAd for the banner type and a
     * TextAd otherwise, or the cast throws.
     */
    static void showAd(AdView view, AdData ad) {
        view.webView.setVisibility(View.VISIBLE);
        if (view.adType.equals("banner")) {
            if (!view.animated) {
                view.animateIn();
                BannerAd bannerAd = (BannerAd) ad;
                // The banner image is loaded from the cache or the network, and
                // BannerImageCallback receives the bitmap.
                view.imageLoader.loadBitmap(bannerAd.getImageUrl(), new BannerImageCallback(view, bannerAd));
                view.animated = true;
            } else {
                // slide the current banner out before the next one is shown
                int webViewHeight = view.webView.getHeight();
                // The old banner moves up by its own height over 1000 ms while fading to 0.5 over
                // 2000 ms.
                view.translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -webViewHeight);
                view.translateAnimation.setAnimationListener(new SlideOutListener(view));
                view.translateAnimation.setDuration(1000L);
                view.alphaAnimation = new AlphaAnimation(1.0F, 0.5F);
                view.alphaAnimation.setDuration(2000L);
                view.animationSet = new AnimationSet(false);
                view.animationSet.addAnimation(view.translateAnimation);
                view.animationSet.addAnimation(view.alphaAnimation);
                view.animationSet.setInterpolator(new AccelerateInterpolator());
                // setFillAfter keeps it at its end position; SlideOutListener reacts when the
                // slide ends.
                view.animationSet.setFillAfter(true);
                view.webView.startAnimation(view.animationSet);
            }
        } else {
            TextAd textAd = (TextAd) ad;
            // The click URL and text are HTML-encoded before substitution; the style block is
            // inserted as is.
            String html = "<!DOCTYPE html><html><head>${style}</head><body><a href='${rericturl}'><p><marquee onMouseOut='this.start()' onMouseOver='this.stop()' behavior='scroll'>${text}</marquee></p></a></body></html>"
                    .replace("${rericturl}", TextUtils.htmlEncode(textAd.getClickUrl()))
                    .replace("${text}", TextUtils.htmlEncode(textAd.getText()))
                    .replace("${style}",
                    "<style>* { -webkit-tap-highlight-color: rgba(0,0,0,0);} html,body,a{margin:0; padding:0;}     a:link { text-decoration: none;color:#808080} a:visited{text-decoration: none;color:#808080} p{padding-top:5px;padding-bottom:5px} </style>");
            view.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    final void stopRefresh() {
        // shutdown stops the pool from accepting new tasks; nulling the field means the next
        // startRefresh builds a new pool.
        this.refreshing = false;
        try {
            if (refreshExecutor != null) {
                refreshExecutor.shutdown();
                refreshExecutor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void postAdShown(AdView view) {
        view.uiHandler.post(new AdShownTask(view));
    }

    final void startRefresh() {
        // Each call builds a fresh pool and schedules an immediate refresh.
        this.refreshing = true;
        this.refreshExecutor = Executors.newScheduledThreadPool(2);
        scheduleRefresh(0L);
    }

    static void postAdClick(AdView view) {
        view.uiHandler.post(new AdClickTask(view));
    }

    static void trackCurrentAd(AdView view) {
        // Sends the impression URL of currentAd.
        view.downloadExecutor.schedule(new HttpTask(view.currentAd.getTrackUrl()), 0L, TimeUnit.SECONDS);
    }

    static AdRequest buildRequest(AdView view) {
        // A plain AdViewRequest is used only when adType matches neither type.
        AdRequest request = new AdViewRequest();
        if (view.adType.equalsIgnoreCase("text")) {
            request = view.adFactory.createRequest(AdType.text);
        }
        if (view.adType.equalsIgnoreCase("banner")) {
            // The banner branch casts the factory's result to AdViewRequest to attach the slot's
            // ads.
            request = view.adFactory.createRequest(AdType.banner);
            ((AdViewRequest) request).setAds(view.bannerHolder.getAds());
        }
        request.setUserAgent(view.userAgent);
        return request;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only when no APK was found, the same case in which initViews built the
        // receiver.
        if (this.apkInfo == null || this.apkInfo.getApkCount() <= 0) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            getContext().registerReceiver(screenReceiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any exception from unregistering, for instance when the receiver was never registered,
        // is swallowed.
        try {
            getContext().unregisterReceiver(screenReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Refresh follows window visibility only on the WebView path; a view showing the install
        // prompt never refreshes from here.
        if (this.apkInfo == null || this.apkInfo.getApkCount() <= 0) {
            if (visibility == View.VISIBLE) {
                this.visible = true;
                this.startRefresh();
            } else {
                this.visible = false;
                this.stopRefresh();
            }
        }
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAdType(AdType type) {
        // Validation runs before assignment, so an invalid type leaves adType unchanged.
        validAdType(type.toString());
        adType = type.toString();
    }

    public void setRefreshTime(long time) {
        validRefreshTime(time);
        refreshTime = time;
    }

    public void validAdType(String adtype) {
        if (adtype.equalsIgnoreCase("banner") || adtype.equalsIgnoreCase("text"))
            return;
        throw new IllegalArgumentException("adType should be banner or text ");
    }

    public void validRefreshTime(long reftime) {
        // Accepts 15 to 30 inclusive; 14 or 31 throws.
        if (reftime < 15 || reftime > 30) {
            throw new IllegalArgumentException("Refresh time should be between 15 to 30 seconds ");
        }
    }
}
