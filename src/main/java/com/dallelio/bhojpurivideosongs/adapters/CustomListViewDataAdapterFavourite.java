/*
 * Feeds a RecyclerView with the saved favourites. Once the NativeAdsManager reports loaded, it
 * also places Facebook native ad rows at every position divisible by seven. View type, item count
 * and the position-to-index mapping use the same arithmetic as CustomListViewDataAdapter, and ads
 * are cached per slot in mAdItems. Each row's popup menu can delete the favourite through
 * DatabaseHelper or share a YouTube link. Deleting also prunes the in-memory list, recomputes
 * totaladsCount and redraws the whole list. Row taps go to a static ClickCallback.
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
import com.dallelio.bhojpurivideosongs.models.SingleItemModelFavourite;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomListViewDataAdapterFavourite extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object the caller passed in; the delete action removes entries from it
     * directly, so the caller sees those removals too.
     */
    private final ArrayList<SingleItemModelFavourite> itemModels;
    private final Context mContext;
    private final DatabaseHelper myDb;
    /**
     * Static and overwritten by each constructor, so every row holder of every instance of this
     * class reports taps to the latest callback. It is separate from the field of the same name in
     * CustomListViewDataAdapter.
     */
    private static CustomListViewDataAdapter.ClickCallback callback;
    /**
     * Per-slot ad cache, appended as slots are first bound; slot k reuses entry k once more than k
     * entries exist. Deleting favourites leaves it as it is.
     */
    private final List<NativeAd> mAdItems;
    private final NativeAdsManager mNativeAdsManager;
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * While ads are loaded, positions 0, 7, 14 and so on are ad slots.
     */
    private static final int AD_DISPLAY_FREQUENCY = 7;

    /**
     * Counts indexes 0, 7, 14 and so on within the list. A removal from the list counts them again.
     */
    int totaladsCount = 0;


    public CustomListViewDataAdapterFavourite(ArrayList<SingleItemModelFavourite> itemModels, Context mContext, CustomListViewDataAdapter.ClickCallback clickCallback, NativeAdsManager nativeAdsManager) {
        this.itemModels = itemModels;
        this.mContext = mContext;
        // Used only by the delete menu action.
        this.myDb = new DatabaseHelper(mContext);
        this.callback = clickCallback;
        this.mAdItems = new ArrayList<NativeAd>();
        this.mNativeAdsManager = nativeAdsManager;

        // Walks the list to count ceil(size / 7); 15 items give 3 (indexes 0, 7 and 14).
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
     * Ad slots use the native_ad_unit layout. Favourites use listview_videoimage_favourite,
     * inflated with a null parent, so the XML layout parameters of its root are not applied.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        if(viewType==AD_TYPE)
        {
            NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_unit, parent, false);

            return new AdHolder(adView);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_videoimage_favourite, null);

        return new SingleItemRowHolder(v);


    }
    /**
     * Decided from isLoaded() at call time, so which positions are ads can change once loading
     * completes.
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


        int newCount=0;
        if(mNativeAdsManager.isLoaded())
        {
            if(itemModels!=null)
            {
                // Example with 8 favourites: totaladsCount is 2 and (8 + 2) / 7 = 1, so the total
                // is 1 + 8 + 1 = 10, with ads at 0 and 7.
                newCount = ((itemModels.size() + totaladsCount) / AD_DISPLAY_FREQUENCY);
                return  newCount + itemModels.size() + 1;
            }
            else
            {
                // A null list shows nothing, not even the leading ad.
                return 0;
            }
        }
        else
        {
            // Without loaded ads each position is one favourite.
            if(itemModels!=null)
                return  itemModels.size();
            else
                return 0;
        }
    }
    /**
     * Dispatches on the holder's view type, so the casts below always match the holder
     * onCreateViewHolder built.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case AD_TYPE:
                final NativeAd nativeAd;
                // Position 21 maps to slot 3 and reuses a cached ad only if at least four are
                // stored; otherwise the manager supplies the next one.
                if (mAdItems.size() > position / AD_DISPLAY_FREQUENCY) {
                    nativeAd = mAdItems.get(position / AD_DISPLAY_FREQUENCY);
                } else {
                    nativeAd = mNativeAdsManager.nextNativeAd();
                    // An invalidated ad is bound anyway but left out of the cache, as is no ad.
                    if (nativeAd != null && !nativeAd.isAdInvalidated()) {
                        mAdItems.add(nativeAd);
                    } else {
                        // Logged also when the manager returns no ad at all.
                        Log.w(CustomListViewDataAdapterFavourite.class.getSimpleName(), "Ad is invalidated!");
                    }
                }
                AdHolder adHolder = (AdHolder) holder;
                // Clearing first leaves at most one AdOptionsView in a recycled holder.
                adHolder.adChoicesContainer.removeAllViews();

                if (nativeAd != null) {
                    adHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
                    adHolder.tvAdBody.setText(nativeAd.getAdBodyText());
                    adHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
                    adHolder.tvAdSponsoredLabel.setText(R.string.sponsored);
                    adHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
                    // INVISIBLE keeps the button's space in the layout when the ad has no call to
                    // action.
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



                    // Registers the layout with the media and icon views; only the icon, media and
                    // call-to-action views respond to clicks.
                    nativeAd.registerViewForInteraction(
                            adHolder.nativeAdLayout, adHolder.mvAdMedia, adHolder.ivAdIcon, clickableViews);
                }
                break;

            default:

                // Skip the ad positions shown so far to get the item's index in the list.
                int ListPosition;

                if(mNativeAdsManager.isLoaded())
                {
                    // Position 9 maps to 9 - 1 - 1 = 7. The extra -1 accounts for the ad at
                    // position 0, and positions divisible by 7 never reach here while ads are
                    // loaded.
                    ListPosition = position - (position / AD_DISPLAY_FREQUENCY)-1;
                }
                else
                {
                    // Without loaded ads, adapter positions and list indexes are the same.
                    ListPosition =  position;
                }

                final SingleItemRowHolder singleItemRowHolder = (SingleItemRowHolder) holder;
                final SingleItemModelFavourite singleItemModelFavourite = itemModels.get(ListPosition);



                singleItemRowHolder.tv.setText(singleItemModelFavourite.getName());
                // SimpleDraweeView fetches and shows the image from this URI itself.
                singleItemRowHolder.draweeView.setImageURI(singleItemModelFavourite.getImgUrl());

                // Set again on every bind so the lambdas capture the favourite for this position,
                // not one from an earlier bind of the recycled holder.
                singleItemRowHolder.buttonViewOption.setOnClickListener(v -> {
                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(mContext, singleItemRowHolder.buttonViewOption);
                    //inflating menu from xml resource
                    popup.inflate(R.menu.options_menu_unfavourite);
                    // force the menu to show its icons
                    try {
                        // setOptionalIconsVisible is not public menu API and is reached by
                        // reflection. A failure is only printed, and the menu then shows without
                        // icons.
                        Method method = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                        method.setAccessible(true);
                        method.invoke(popup.getMenu(), true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //adding click listener
                    popup.setOnMenuItemClickListener(item -> {
                        if (item.getItemId() == R.id.menu1) {
                            // The favourite's ID is passed as a string. A result above 0 counts as
                            // a deletion; anything else leaves the list unchanged and shows the
                            // not-removed message.
                            Integer x = myDb.deleteData(singleItemModelFavourite.getID().toString());
                            if (x > 0) {
                                // Removes every entry with the same ID, not only the one bound
                                // here. Iterator.remove lets the loop delete without a
                                // ConcurrentModificationException.
                                Iterator<SingleItemModelFavourite> iterator = itemModels.iterator();
                                while (iterator.hasNext()){
                                    SingleItemModelFavourite favObj = iterator.next();
                                    if(favObj.getID().equals(singleItemModelFavourite.getID())){
                                        iterator.remove();
                                    }
                                }
                                // Recomputes ceil(size / 7), the same value the constructor's loop
                                // yields: 13 remaining items give (13 + 6) / 7 = 2.
                                totaladsCount = (itemModels.size() + AD_DISPLAY_FREQUENCY - 1) / AD_DISPLAY_FREQUENCY;
                                // A full refresh, because a removal shifts every later position
                                // and can drop an ad slot.
                                notifyDataSetChanged();
                                // The name comes from the captured item, which is still usable
                                // after its removal from the list.
                                Toast.makeText(mContext, singleItemModelFavourite.getName() + " has Removed from favourite list", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(mContext, singleItemModelFavourite.getName() + " has not Removed", Toast.LENGTH_LONG).show();
                            }



                        }

                        if (item.getItemId() == R.id.menu2) {

                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            // getUrl() becomes the v= value of a YouTube watch link, followed by
                            // the app's store link.
                            String shareBody = "https://www.youtube.com/watch?v=" + singleItemModelFavourite.getUrl() + "     " + "\nFor more bhojpuri Songs please click on below link and install \n https://play.google.com/store/apps/details?id=com.dallelio.bhojpurivideosongs";
                            String shareSub = "Bhojpuri Video Songs";
                            intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            // createChooser makes the system show an app picker even when a
                            // default handler exists.
                            startActivity(mContext, Intent.createChooser(intent, "Share via"));
                        }

                        // Returning false reports the menu click as not consumed.
                        return false;
                    });
                    //displaying the popup
                    popup.show();
                });



                // Direct share with the same text as the menu entry and its own chooser title.
                singleItemRowHolder.imgShare.setOnClickListener(view -> {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String shareBody = "https://www.youtube.com/watch?v=" + singleItemModelFavourite.getUrl() + "     " + "\nFor more bhojpuri Songs please click on below link and install \n https://play.google.com/store/apps/details?id=com.dallelio.bhojpurivideosongs";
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
     * context; a null intent does nothing after the log.
     */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


    /**
     * Favourite row views, found once per holder and reused across binds.
     */
    public static class SingleItemRowHolder extends RecyclerView.ViewHolder  {

        TextView tv;
        SimpleDraweeView draweeView;
        ImageView buttonViewOption;
        ImageButton imgShare;

        SingleItemRowHolder(View view) {
            super(view);

            // Set once per holder. It reports the adapter position including ad slots, or
            // RecyclerView.NO_POSITION for an unbound holder, so the receiver maps it to a list
            // index.
            view.setOnClickListener(view1 -> {
                callback.onItemClick(getAbsoluteAdapterPosition());

            });
            this.tv = view.findViewById(R.id.title);
            this.draweeView = view.findViewById(R.id.my_image_view);
            this.buttonViewOption = view.findViewById(R.id.imgthreevdot);
            this.imgShare = view.findViewById(R.id.imageButtonshare);
        }


    }



    /**
     * Views of native_ad_unit; the layout root also serves as the container for AdOptionsView and
     * for ad registration.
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

        AdHolder(NativeAdLayout adLayout) {
            super(adLayout);

            nativeAdLayout = adLayout;

            mvAdMedia = adLayout.findViewById(R.id.native_ad_media);
            tvAdTitle = adLayout.findViewById(R.id.native_ad_title);
            tvAdBody = adLayout.findViewById(R.id.native_ad_body);
            tvAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = adLayout.findViewById(R.id.native_ad_icon);
            adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        }
    }

}
