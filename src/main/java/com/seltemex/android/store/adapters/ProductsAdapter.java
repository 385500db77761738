/*
 * Shows a list of Evoucher products in a RecyclerView, with the row layout picked from the list
 * design and catalog type given at construction. onCreateViewHolder chooses one of three holder
 * classes, and onBindViewHolder tells them apart with instanceof to fill the name, category, image
 * and rating for the same list position. Each holder's card click reads its current adapter
 * position and starts ProductDetailsActivity with that product's title in the PRODUCT_TITLE extra.
 * The static appendHttps turns stored image paths into URI strings, and the other adapters and
 * review holders use it too.
 */
package com.seltemex.android.store.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.AllProductsActivity;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.activites.ProductDetailsActivity;
import com.seltemex.android.store.fragment.ExperiencesFragment;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.Evoucher;
import com.seltemex.android.store.ui_components.AppImageView;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag for the click position that SimpleViewHolder logs.
     */
    private static final String TAG="ProductsAdapter";
    /**
     * Serves as the Context for the details Intent, starts that activity, and is passed in when
     * rating bars are recolored.
     */
    private MasterActivity activity;
    /**
     * Kept by reference, not copied. Its size drives getItemCount, and each index is read both on
     * bind and on click, so any change to it must be followed by an adapter notify call.
     */
    private List<Evoucher> productList;
    /**
     * Together with catalogType this fixes the row layout for every item; neither value can change
     * after construction.
     */
    private AllProductsActivity.ProductListDesign productListDesign;
    private int catalogType;


    public ProductsAdapter(MasterActivity activity, List<Evoucher> productList, AllProductsActivity.ProductListDesign productListDesign, int catalogType) {
        this.activity = activity;
        this.productList = productList;
        this.productListDesign = productListDesign;
        this.catalogType = catalogType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the GRID design looks at catalogType. In GRID, the experiences catalog value gets
        // the redemption row and any other value gets the product card; every non-GRID design gets
        // the search row whatever catalogType is.
        if (AllProductsActivity.ProductListDesign.GRID == productListDesign) {
            if (catalogType == ExperiencesFragment.CatalogType.EXEPERIENCES.getValue()) {
                // attachToRoot is false because RecyclerView adds the row itself; parent is still
                // passed so the row's layout params are resolved against it.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.redemption_home_row, parent, false);
                return new ProductsAdapter.RedemptionViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false);
                return new ProductsAdapter.SimpleViewHolder(view);
            }
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_product_item, parent, false);
            return new ProductsAdapter.SearchViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed in onCreateViewHolder, decides which fields are bound. A
        // holder of any other class is left untouched.
        if (holder instanceof ProductsAdapter.SimpleViewHolder) {
            ProductsAdapter.SimpleViewHolder simpleViewHolder = (ProductsAdapter.SimpleViewHolder) holder;
            simpleViewHolder.productCateName.setText("" + productList.get(position).getCategoryName());
            simpleViewHolder.productName.setText("" + productList.get(position).getTitle());
            // Only this branch skips a null image path; the other two rely on appendHttps turning
            // null into an empty string.
            if (productList.get(position).getImagePath1() != null) {
                Uri uri = Uri.parse(appendHttps(productList.get(position).getImagePath1()));
                simpleViewHolder.productImage.setImageURI(uri);
            }
            // The bar is recolored on every bind, after its rating is set.
            simpleViewHolder.productRating.setRating(productList.get(position).getRating());
            ProductDetailsActivity.changeRatingBarColor(activity,simpleViewHolder.productRating);
        } else if (holder instanceof ProductsAdapter.SearchViewHolder) {
            ProductsAdapter.SearchViewHolder searchViewHolder = (ProductsAdapter.SearchViewHolder) holder;
            searchViewHolder.productCateName.setText("" + productList.get(position).getCategoryName());
            searchViewHolder.productName.setText("" + productList.get(position).getTitle());
            Uri uri = Uri.parse(appendHttps(productList.get(position).getImagePath1()));
            searchViewHolder.productImage.setImageURI(uri);
        } else if (holder instanceof ProductsAdapter.RedemptionViewHolder) {
            ProductsAdapter.RedemptionViewHolder redemptionViewHolder = (ProductsAdapter.RedemptionViewHolder) holder;
            // The redemption row has a single text view, and it shows the category name rather
            // than the title.
            redemptionViewHolder.productName.setText("" + productList.get(position).getCategoryName());
            Uri uri = Uri.parse(appendHttps(productList.get(position).getImagePath1()));
            redemptionViewHolder.productImage.setImageURI(uri);
        }

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since its size is read here
        // directly.
        return productList.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView productName, productCateName;
        View parentCard;
        AppImageView productImage;
        RatingBar productRating;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.product_name);
            productImage = itemView.findViewById(R.id.product_image_name);
            parentCard = itemView.findViewById(R.id.parentcardview);
            parentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(TAG,""+getAdapterPosition());
                    // The position is read at click time rather than captured at bind, so it
                    // follows moves. NO_POSITION means the holder has no current item, for example
                    // while it is being removed, and the click is then ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(activity, ProductDetailsActivity.class);
                    // The details screen receives the product only as its title string, under the
                    // PRODUCT_TITLE key.
                    intent.putExtra("PRODUCT_TITLE", productList.get(position).getTitle());
                    activity.startActivity(intent);
                }
            });
            // These lookups come after the listener is set; the order doesn't matter because the
            // listener doesn't use these views.
            productCateName = itemView.findViewById(R.id.product_catego_name);
            productRating = itemView.findViewById(R.id.product_rating);
        }
    }

    /**
     * Search rows have the same click behaviour as SimpleViewHolder but no rating bar.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView productName, productCateName;
        View parentCard;
        AppImageView productImage;

        public SearchViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.product_name);
            parentCard = itemView.findViewById(R.id.parentcardview);
            productImage = itemView.findViewById(R.id.product_image_name);
            parentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(activity, ProductDetailsActivity.class);
                    intent.putExtra("PRODUCT_TITLE", productList.get(position).getTitle());
                    activity.startActivity(intent);
                }
            });
            productCateName = itemView.findViewById(R.id.product_catego_name);
        }
    }

    /**
     * Redemption rows show only a name and an image; a click still opens details using the
     * product's title.
     */
    public class RedemptionViewHolder extends RecyclerView.ViewHolder {
        TextView productName;
        View parentCard;
        AppImageView productImage;

        public RedemptionViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.product_name);
            productImage = itemView.findViewById(R.id.product_image_name);
            parentCard = itemView.findViewById(R.id.parentcardview);
            parentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(activity, ProductDetailsActivity.class);
                    intent.putExtra("PRODUCT_TITLE", productList.get(position).getTitle());
                    activity.startActivity(intent);
                }
            });
        }
    }

    public static String appendHttps(String str) {

        if (str != null) {

            // The lower-cased copy is used only for the comparison; the original string is what
            // gets returned.
            if (str.toLowerCase().startsWith("https:") || str.toLowerCase().startsWith("http:")) {
                return str;
            } else {
                // protocol-relative URL
                return "https:" + str;
            }

        } else {
            // Returning "" instead of null stops callers' Uri.parse from failing on a missing
            // path.
            return "";
        }
    }

    /**
     * onCreateViewHolder ignores viewType, so one type per position only means a holder is
     * recycled for the same position again.
     */
    @Override
    public int getItemViewType(int position) {
        // every position gets its own view type
        return position;
    }
}
