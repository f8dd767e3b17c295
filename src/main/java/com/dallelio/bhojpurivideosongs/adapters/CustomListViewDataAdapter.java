/*
 * Feeds a RecyclerView with a list of SingleItemModel rows. Once the NativeAdsManager reports
 * loaded, it also places Facebook native ad rows at every adapter position divisible by seven.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder either fills an ad from a per-slot cache or maps the adapter position back to a
 * list index and binds the row. Each row has a popup menu that saves the item through
 * DatabaseHelper or shares a YouTube link, plus a direct share button. Taps on a row go to a
 * static ClickCallback shared by every instance.
 */
package com.dallelio.bhojpurivideosongs.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallelio.bhojpurivideosongs.DatabaseHelper;
import com.dallelio.bhojpurivideosongs.R;
import com.dallelio.bhojpurivideosongs.models.SingleItemModel;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CustomListViewDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so later changes the caller makes to this list show up in
     * getItemCount and onBindViewHolder.
     */
    private final ArrayList<SingleItemModel> itemModels;
    private final Context mContext;
    private final DatabaseHelper myDb;
    /**
     * Static, so each constructor call overwrites it and all row holders of all instances report
     * taps to the most recently built adapter's callback. SingleItemRowHolder is a static nested
     * class and can reach only this shared field.
     */
    private static ClickCallback callback;
    /**
     * Ads handed out so far, appended in the order slots are first bound; slot k reuses entry k
     * once the list holds more than k entries.
     */
    private final List<NativeAd> mAdItems;
    private final NativeAdsManager mNativeAdsManager;
    /**
     * View type codes returned by getItemViewType and passed back into onCreateViewHolder and
     * holder.getItemViewType().
     */
    private static final int POST_TYPE = 0;

    private static final int AD_TYPE = 1;

    /**
     * While ads are loaded, positions 0, 7, 14 and so on are ad slots.
     */
    private static final int AD_DISPLAY_FREQUENCY = 7;
    /**
     * Number of indexes 0, 7, 14 ... below the list size at construction, which is ceil(size / 7);
     * for 10 items it is 2 (indexes 0 and 7). Nothing in this class changes it afterwards.
     */
    int totaladsCount = 0;


    public CustomListViewDataAdapter(ArrayList<SingleItemModel> itemModels, Context mContext, ClickCallback clickCallback, NativeAdsManager nativeAdsManager) {
        this.itemModels = itemModels;
        this.mContext = mContext;
        // One helper per adapter, used only by the add-to-favourites menu action.
        this.myDb = new DatabaseHelper(mContext);
        this.callback = clickCallback;

        mAdItems = new ArrayList<>();
        this.mNativeAdsManager = nativeAdsManager;



        // A null list leaves the count at 0, in line with getItemCount returning 0 for null.
        if(itemModels!=null)
        {
            for(int i=0; i<itemModels.size(); i++)
            {
                if(i%AD_DISPLAY_FREQUENCY==0)
                {
                    totaladsCount++;
                }
            }
        }
    }

    /**
     * Ad rows get the native_ad_unit layout wrapped in an AdHolder, and every other row gets a
     * post layout. The post layout is inflated with a null parent, so the XML layout parameters of
     * its root are not applied.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == AD_TYPE) {
            NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.native_ad_unit, viewGroup, false);

            return new AdHolder(adView);
        }
        // Otherwise, inflate the layout for the post.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_videoimage, null);
        return new SingleItemRowHolder(v);
    }
    /**
     * Decided from isLoaded() at call time, so the same position can turn from a post into an ad
     * once the manager finishes loading.
     */
    @Override
    public int getItemViewType(int position)
    {
        if(mNativeAdsManager.isLoaded()&&(position%AD_DISPLAY_FREQUENCY==0))
        {
            return AD_TYPE;
        }
        return POST_TYPE;
    }

    @Override
    public int getItemCount() {
        // When ads are loaded, add room for one ad per AD_DISPLAY_FREQUENCY positions plus the leading ad.
        int newCount=0;


        if(mNativeAdsManager.isLoaded())
        {
            if(itemModels!=null)
            {
                // Example with 10 items and ads loaded: totaladsCount is 2 and (10 + 2) / 7 = 1,
                // so the count is 1 + 10 + 1 = 12, with ads at positions 0 and 7. An empty list
                // gives a count of 1, a single ad at position 0.
                newCount = ((itemModels.size() + totaladsCount) / AD_DISPLAY_FREQUENCY);
                return  newCount + itemModels.size() + 1;
            }
            else
            {
                return 0;
            }
        }
        else
        {
            // Without loaded ads every position is a post, so the count is just the list size.
            if(itemModels!=null)
                return  itemModels.size();
            else
                return 0;

        }

    }

    /**
     * Binding follows the holder's own view type, not a fresh check of position, so the cast below
     * always matches the holder onCreateViewHolder built.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case AD_TYPE:
                NativeAd nativeAd;
                // The slot index is position / 7: position 14 is slot 2 and reuses a cached ad
                // only if at least three are stored. Otherwise the manager supplies the next one.
                if (mAdItems.size() > position / AD_DISPLAY_FREQUENCY) {
                    nativeAd = mAdItems.get(position / AD_DISPLAY_FREQUENCY);
                } else {
                    nativeAd = mNativeAdsManager.nextNativeAd();
                    // An invalidated ad is still rendered below but is not cached, and neither is
                    // no ad, so the slot asks the manager again on its next bind.
                    if (nativeAd != null && !nativeAd.isAdInvalidated()) {
                        mAdItems.add(nativeAd);
                    } else {
                        // The same warning is logged when the manager returns no ad at all.
                        Log.w(CustomListViewDataAdapter.class.getSimpleName(), "Ad is invalidated!");
                    }
                }
                AdHolder adHolder = (AdHolder) holder;

                // A recycled holder keeps the options view from its last bind, so clearing first
                // leaves at most one AdOptionsView in the container.
                adHolder.adChoicesContainer.removeAllViews();

                // Create native UI using the ad metadata.

                if (nativeAd != null) {
                    adHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
                    adHolder.tvAdBody.setText(nativeAd.getAdBodyText());
                    adHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
                    adHolder.tvAdSponsoredLabel.setText(R.string.sponsored);
                    adHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    adHolder.btnAdCallToAction.setVisibility(
                            nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                    // Create a AdOptionsView to add to the ad container.
                    AdOptionsView adChoicesView = new AdOptionsView(
                            mContext, nativeAd, adHolder.nativeAdLayout);


                    adHolder.adChoicesContainer.addView(adChoicesView, 0);

                    // Register the icon, media and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adHolder.ivAdIcon);
                    clickableViews.add(adHolder.mvAdMedia);
                    clickableViews.add(adHolder.btnAdCallToAction);



                    // Hands the whole ad layout to the SDK with the media view and icon view as
                    // asset targets, and limits clicks to the three views collected above.
                    nativeAd.registerViewForInteraction(
                            adHolder.nativeAdLayout, adHolder.mvAdMedia, adHolder.ivAdIcon, clickableViews);
                }

                break;

            default:

                // Because the list of itemModels can either be a native ad or a post, we have to make sure that we
                // only get the real status items, so we have to aggregate the number of ads
                // that we've shown until this point so we can get the real ListPosition
                // of the item in the list.

                int ListPosition;

                if(mNativeAdsManager.isLoaded())
                {
                    // Subtracts the ad slots up to this position plus one for the ad at 0:
                    // position 8 gives 8 - 1 - 1 = 6 and position 1 gives 0. Multiples of 7 never
                    // reach here while ads are loaded.
                    ListPosition = position - (position / AD_DISPLAY_FREQUENCY)-1;
                }
                else
                {
                    // Without loaded ads, adapter positions and list indexes are the same.
                    ListPosition =  position;
                }


                final SingleItemRowHolder singleItemRowHolder = (SingleItemRowHolder) holder;
                final SingleItemModel singleItemModel = itemModels.get(ListPosition);

                singleItemRowHolder.tv.setText(singleItemModel.getName());
                // SimpleDraweeView fetches and shows the image from this URI itself.
                singleItemRowHolder.draweeView.setImageURI(singleItemModel.getImgUrl());

                // Listeners are set again on every bind so the lambdas capture the item for this
                // position, not the one the recycled holder showed before.
                singleItemRowHolder.buttonViewOption.setOnClickListener(v -> {
                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(mContext, singleItemRowHolder.buttonViewOption);
                    //inflating menu from xml resource
                    popup.inflate(R.menu.options_menu);
                    // force the menu to show its icons
                    try {
                        // setOptionalIconsVisible is not public menu API, so it is looked up and
                        // invoked by reflection. Any failure is only printed, and the menu then
                        // shows without icons.
                        Method method = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                        method.setAccessible(true);
                        method.invoke(popup.getMenu(), true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //adding click listener
                    popup.setOnMenuItemClickListener(item -> {
                        if (item.getItemId() == R.id.menu1) {


                            // insertData's result picks the message: 1 means added, 0 not added, 2
                            // already present; any other value shows nothing.
                            Integer x = myDb.insertData(singleItemModel.getName(), singleItemModel.getUrl(), singleItemModel.getImgUrl());

                            if (x == 1) {

                                Toast.makeText(mContext, singleItemModel.getName() + " added in favourite list", Toast.LENGTH_LONG).show();

                            } else if (x.equals(0)) {

                                Toast.makeText(mContext, " Not Added in favourite list ", Toast.LENGTH_LONG).show();

                            } else if (x.equals(2)) {

                                Toast.makeText(mContext, " Already Added in favourite list ", Toast.LENGTH_LONG).show();

                            }


                        }

                        if (item.getItemId() == R.id.menu2) {

                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            // getUrl() is appended as the v= value of a YouTube watch link,
                            // followed by the app's store link.
                            String shareBody = "https://www.youtube.com/watch?v=" + singleItemModel.getUrl() + "     " + "\nFor more bhojpuri Songs please click on below link and install \n https://play.google.com/store/apps/details?id=com.dallelio.bhojpurivideosongs";
                            String shareSub = "Bhojpuri Video Songs";
                            intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            // createChooser makes the system show an app picker even if a default
                            // handler for text/plain exists.
                            startActivity(mContext, Intent.createChooser(intent, "Share via"));
                        }

                        // Returning false reports the menu click as not consumed.
                        return false;
                    });
                    //displaying the popup
                    popup.show();
                });
                // Same share text as the menu's share entry, with a different chooser title.
                singleItemRowHolder.imgShare.setOnClickListener(view -> {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String shareBody = "https://www.youtube.com/watch?v=" + singleItemModel.getUrl() + "     " + "\nFor more bhojpuri Songs please click on below link and install \n https://play.google.com/store/apps/details?id=com.dallelio.bhojpurivideosongs";
                    String shareSub = "Bhojpuri Video Songs";
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(mContext, Intent.createChooser(intent, "Share Bhojpuri Songs Via"));
                });
                break;

        }
    }

    /**
     * Logs a fixed marker line through SafeDK's Logger, then starts the intent on the given
     * context; a null intent is ignored after the log.
     */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Post row views, looked up once when the holder is created and reused across binds.
     */
    public static class SingleItemRowHolder extends RecyclerView.ViewHolder {


        TextView tv;

        SimpleDraweeView draweeView;
        ImageView buttonViewOption;
        ImageButton imgShare;

        SingleItemRowHolder(View view) {
            super(view);

            this.tv = view.findViewById(R.id.title);
            // Set once per holder. It reports getAbsoluteAdapterPosition(), which counts ad slots
            // too and is RecyclerView.NO_POSITION for an unbound holder, so the receiver has to
            // map it to a list index itself.
            view.setOnClickListener(view1 -> {
                callback.onItemClick(getAbsoluteAdapterPosition());

            });
            this.draweeView = view.findViewById(R.id.my_image_view);
            this.buttonViewOption = view.findViewById(R.id.imgthreevdot);
            this.imgShare = view.findViewById(R.id.imageButtonshare);
        }
    }

    /**
     * Receives the adapter position of a tapped post row.
     */
    public interface ClickCallback {
        void onItemClick(int p);

    }

    /**
     * Ad row views from native_ad_unit; nativeAdLayout is also the container passed to
     * AdOptionsView and registerViewForInteraction.
     */
    private static class AdHolder extends RecyclerView.ViewHolder {

        // These are the native ad view elements:
        NativeAdLayout nativeAdLayout;
        MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
        /**
         * Declared as a MediaView, the type passed as the icon view to registerViewForInteraction.
         */
        MediaView ivAdIcon;
        LinearLayout adChoicesContainer;

        AdHolder(NativeAdLayout adView) {
            super(adView);

            nativeAdLayout = adView;

            mvAdMedia = adView.findViewById(R.id.native_ad_media);
            tvAdTitle = adView.findViewById(R.id.native_ad_title);
            tvAdBody = adView.findViewById(R.id.native_ad_body);
            tvAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = adView.findViewById(R.id.native_ad_icon);
            adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        }
    }

}
