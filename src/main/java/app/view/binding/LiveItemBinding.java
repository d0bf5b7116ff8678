/*
 * Holds typed references to every view of the smart_cps_live_item layout so callers reach them
 * without repeated lookups. inflate builds the view tree and passes its root to bind. bind fetches
 * each required id in a fixed order and either calls the constructor or throws, naming the first
 * id it could not find. Every field is final and set once, so a binding stays tied to the single
 * tree it was created from; LiveListAdapter creates one for each live-room holder it builds.
 */
package app.view.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.cps.R;
import com.smart.system.cps.ui.widget.MyImageView;
import com.smart.system.cps.ui.widget.YuanTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LiveItemBinding implements ViewBinding {
  /**
   * Must be a CardView: bind casts the view it receives, so a layout with another root type fails
   * there with ClassCastException.
   */
  @NonNull
  public final CardView rootView;

  /**
   * First of three containers suffixed 1 to 3. The same three-way suffixing repeats for labels,
   * back prices, thumbnails, item rows, categories and coupon prices, and bind demands every one,
   * so removing any single id from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout backPriceCntr1;

  @NonNull
  public final LinearLayout backPriceCntr2;

  @NonNull
  public final LinearLayout backPriceCntr3;

  @NonNull
  public final TextView backPriceLabel1;

  @NonNull
  public final TextView backPriceLabel2;

  @NonNull
  public final TextView backPriceLabel3;

  @NonNull
  public final TextView btnGoLive;

  /**
   * bind assigns the found view straight to this type, so a different widget class under this id
   * fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final MyImageView ivThumb;

  @NonNull
  public final MyImageView ivThumb2;

  @NonNull
  public final MyImageView ivThumb3;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llItem2;

  @NonNull
  public final LinearLayout llItem3;

  @NonNull
  public final TextView tvBackPrice1;

  @NonNull
  public final TextView tvBackPrice2;

  @NonNull
  public final TextView tvBackPrice3;

  @NonNull
  public final TextView tvCategory1;

  @NonNull
  public final TextView tvCategory2;

  @NonNull
  public final TextView tvCategory3;

  @NonNull
  public final YuanTextView tvCouponPrice;

  @NonNull
  public final YuanTextView tvCouponPrice2;

  @NonNull
  public final YuanTextView tvCouponPrice3;

  @NonNull
  public final TextView tvLuckyBag;

  @NonNull
  public final TextView tvShopName;

  /**
   * Stores the references without checking them; only bind verifies that each is non-null, and
   * nothing here checks that they come from rootView's tree.
   */
  public LiveItemBinding(@NonNull CardView rootView, @NonNull LinearLayout backPriceCntr1,
      @NonNull LinearLayout backPriceCntr2, @NonNull LinearLayout backPriceCntr3,
      @NonNull TextView backPriceLabel1, @NonNull TextView backPriceLabel2,
      @NonNull TextView backPriceLabel3, @NonNull TextView btnGoLive,
      @NonNull CircleImageView ivAvatar, @NonNull MyImageView ivThumb,
      @NonNull MyImageView ivThumb2, @NonNull MyImageView ivThumb3, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llItem2, @NonNull LinearLayout llItem3, @NonNull TextView tvBackPrice1,
      @NonNull TextView tvBackPrice2, @NonNull TextView tvBackPrice3, @NonNull TextView tvCategory1,
      @NonNull TextView tvCategory2, @NonNull TextView tvCategory3,
      @NonNull YuanTextView tvCouponPrice, @NonNull YuanTextView tvCouponPrice2,
      @NonNull YuanTextView tvCouponPrice3, @NonNull TextView tvLuckyBag,
      @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.backPriceCntr1 = backPriceCntr1;
    this.backPriceCntr2 = backPriceCntr2;
    this.backPriceCntr3 = backPriceCntr3;
    this.backPriceLabel1 = backPriceLabel1;
    this.backPriceLabel2 = backPriceLabel2;
    this.backPriceLabel3 = backPriceLabel3;
    this.btnGoLive = btnGoLive;
    this.ivAvatar = ivAvatar;
    this.ivThumb = ivThumb;
    this.ivThumb2 = ivThumb2;
    this.ivThumb3 = ivThumb3;
    this.llItem = llItem;
    this.llItem2 = llItem2;
    this.llItem3 = llItem3;
    this.tvBackPrice1 = tvBackPrice1;
    this.tvBackPrice2 = tvBackPrice2;
    this.tvBackPrice3 = tvBackPrice3;
    this.tvCategory1 = tvCategory1;
    this.tvCategory2 = tvCategory2;
    this.tvCategory3 = tvCategory3;
    this.tvCouponPrice = tvCouponPrice;
    this.tvCouponPrice2 = tvCouponPrice2;
    this.tvCouponPrice3 = tvCouponPrice3;
    this.tvLuckyBag = tvLuckyBag;
    this.tvShopName = tvShopName;
  }

  /**
   * Returns the same view bind received, typed as CardView through the covariant override, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so parent only supplies layout parameters. Attaching is
    // done explicitly below so that bind receives the inflated root; the three-argument inflate
    // would return the parent itself when attaching.
    View root = inflater.inflate(R.layout.smart_cps_live_item, parent, false);
    if (attachToParent) {
      // Here parent is dereferenced, so a null parent is only usable when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemBinding bind(@NonNull View rootView) {
    // Names the id currently being looked up, so when a lookup fails it already holds the name for
    // the exception message.
    String missingId;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // falling through to the throw. Lookups stop at the first missing id, so only that one is
    // reported even when several are absent.
    missing: {
      missingId = "backPriceCntr1";
      LinearLayout backPriceCntr1 = rootView.findViewById(R.id.backPriceCntr1);
      if (backPriceCntr1 == null) {
        break missing;
      }

      missingId = "backPriceCntr2";
      LinearLayout backPriceCntr2 = rootView.findViewById(R.id.backPriceCntr2);
      if (backPriceCntr2 == null) {
        break missing;
      }

      missingId = "backPriceCntr3";
      LinearLayout backPriceCntr3 = rootView.findViewById(R.id.backPriceCntr3);
      if (backPriceCntr3 == null) {
        break missing;
      }

      missingId = "backPriceLabel1";
      TextView backPriceLabel1 = rootView.findViewById(R.id.backPriceLabel1);
      if (backPriceLabel1 == null) {
        break missing;
      }

      missingId = "backPriceLabel2";
      TextView backPriceLabel2 = rootView.findViewById(R.id.backPriceLabel2);
      if (backPriceLabel2 == null) {
        break missing;
      }

      missingId = "backPriceLabel3";
      TextView backPriceLabel3 = rootView.findViewById(R.id.backPriceLabel3);
      if (backPriceLabel3 == null) {
        break missing;
      }

      missingId = "btnGoLive";
      TextView btnGoLive = rootView.findViewById(R.id.btnGoLive);
      if (btnGoLive == null) {
        break missing;
      }

      missingId = "ivAvatar";
      CircleImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missing;
      }

      // findViewById searches the whole subtree under rootView, so these ids may sit at any depth;
      // if an id appears more than once, the first match found is bound.
      missingId = "ivThumb";
      MyImageView ivThumb = rootView.findViewById(R.id.ivThumb);
      if (ivThumb == null) {
        break missing;
      }

      missingId = "ivThumb2";
      MyImageView ivThumb2 = rootView.findViewById(R.id.ivThumb2);
      if (ivThumb2 == null) {
        break missing;
      }

      missingId = "ivThumb3";
      MyImageView ivThumb3 = rootView.findViewById(R.id.ivThumb3);
      if (ivThumb3 == null) {
        break missing;
      }

      missingId = "llItem";
      LinearLayout llItem = rootView.findViewById(R.id.llItem);
      if (llItem == null) {
        break missing;
      }

      missingId = "llItem2";
      LinearLayout llItem2 = rootView.findViewById(R.id.llItem2);
      if (llItem2 == null) {
        break missing;
      }

      missingId = "llItem3";
      LinearLayout llItem3 = rootView.findViewById(R.id.llItem3);
      if (llItem3 == null) {
        break missing;
      }

      missingId = "tvBackPrice1";
      TextView tvBackPrice1 = rootView.findViewById(R.id.tvBackPrice1);
      if (tvBackPrice1 == null) {
        break missing;
      }

      missingId = "tvBackPrice2";
      TextView tvBackPrice2 = rootView.findViewById(R.id.tvBackPrice2);
      if (tvBackPrice2 == null) {
        break missing;
      }

      missingId = "tvBackPrice3";
      TextView tvBackPrice3 = rootView.findViewById(R.id.tvBackPrice3);
      if (tvBackPrice3 == null) {
        break missing;
      }

      missingId = "tvCategory1";
      TextView tvCategory1 = rootView.findViewById(R.id.tvCategory1);
      if (tvCategory1 == null) {
        break missing;
      }

      missingId = "tvCategory2";
      TextView tvCategory2 = rootView.findViewById(R.id.tvCategory2);
      if (tvCategory2 == null) {
        break missing;
      }

      missingId = "tvCategory3";
      TextView tvCategory3 = rootView.findViewById(R.id.tvCategory3);
      if (tvCategory3 == null) {
        break missing;
      }

      missingId = "tvCouponPrice";
      YuanTextView tvCouponPrice = rootView.findViewById(R.id.tvCouponPrice);
      if (tvCouponPrice == null) {
        break missing;
      }

      missingId = "tvCouponPrice2";
      YuanTextView tvCouponPrice2 = rootView.findViewById(R.id.tvCouponPrice2);
      if (tvCouponPrice2 == null) {
        break missing;
      }

      missingId = "tvCouponPrice3";
      YuanTextView tvCouponPrice3 = rootView.findViewById(R.id.tvCouponPrice3);
      if (tvCouponPrice3 == null) {
        break missing;
      }

      missingId = "tvLuckyBag";
      TextView tvLuckyBag = rootView.findViewById(R.id.tvLuckyBag);
      if (tvLuckyBag == null) {
        break missing;
      }

      missingId = "tvShopName";
      TextView tvShopName = rootView.findViewById(R.id.tvShopName);
      if (tvShopName == null) {
        break missing;
      }

      // Reached only when all 25 child lookups succeeded; the root cast is the last point where
      // binding can fail.
      return new LiveItemBinding((CardView) rootView, backPriceCntr1, backPriceCntr2,
          backPriceCntr3, backPriceLabel1, backPriceLabel2, backPriceLabel3, btnGoLive, ivAvatar,
          ivThumb, ivThumb2, ivThumb3, llItem, llItem2, llItem3, tvBackPrice1, tvBackPrice2,
          tvBackPrice3, tvCategory1, tvCategory2, tvCategory3, tvCouponPrice, tvCouponPrice2,
          tvCouponPrice3, tvLuckyBag, tvShopName);
    }
    // Example: if tvCategory2 is absent, every earlier id resolves, missingId was last set to
    // tvCategory2, and the message ends with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
