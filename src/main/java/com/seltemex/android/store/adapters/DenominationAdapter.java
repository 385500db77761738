/*
 * Shows a product's subproducts as denomination tiles in a RecyclerView and picks one of four
 * layouts per item. The choice compares quantity, denomination and list price, each parsed from a
 * string as an int. Because getItemViewType returns the position, onCreateViewHolder receives the
 * item index as viewType and inspects that item to choose a holder, which onBindViewHolder then
 * fills by its class. Tapping an available tile toggles that subproduct's selected flag, redraws
 * the list and passes the subproduct to ProductDetailsActivity. Selection lives on the subproduct
 * objects in the list supplied by the caller.
 */
package com.seltemex.android.store.adapters;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.ProductDetailsActivity;
import com.seltemex.android.store.reponse_model.ProductDetails;

import java.util.List;

public class DenominationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ProductDetails.Subproducts> productList;
    private ProductDetailsActivity productDetailsActivity;

    public DenominationAdapter(ProductDetailsActivity productDetailsActivity, List<ProductDetails.Subproducts> subProductList) {
        this.productDetailsActivity = productDetailsActivity;
        this.productList = subProductList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the item position, so it indexes productList directly. Integer.parseInt
        // throws NumberFormatException on decimal or non-numeric text such as "10.50".
        int denomination = Integer.parseInt(productList.get(viewType).getDenomination());
        int listprice = Integer.parseInt(productList.get(viewType).getListPrice());
        // Stock is checked first, so a quantity of 0 always gets the unavailable tile whatever the
        // prices. Otherwise denomination 100 with list price 100 gives the plain tile, 110 against
        // 100 gives the charges tile, and 90 against 100 gives the discount tile.
        if (Integer.parseInt(productList.get(viewType).getQuantity()) > 0) {
            if (denomination == listprice) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.denomination, parent, false);
                return new DenominationViewHolder(view);
            } else if (denomination > listprice) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.charges_denomination, parent, false);
                return new ChargesDenominationViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discount_denomination, parent, false);
                return new DiscountDenominationViewHolder(view);
            }
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.not_avaliable_denomination, parent, false);
            return new DenominationNotAvaliableViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof DenominationViewHolder) {
            DenominationViewHolder simpleViewHolder = (DenominationViewHolder) holder;
            // The plain tile shows the denomination; its selected state and its white or light
            // gray text both follow the model flag.
            simpleViewHolder.subProductName.setText("" + (productList.get(position).getDenomination()));
            simpleViewHolder.subProductName.setSelected(productList.get(position).isSelected());
            simpleViewHolder.subProductName
                    .setTextColor(simpleViewHolder.subProductName.isSelected() ? productDetailsActivity.getResources()
                            .getColor(android.R.color.white) : productDetailsActivity.getResources()
                            .getColor(R.color.light_gray));

        } else if (holder instanceof DenominationNotAvaliableViewHolder) {
            // The unavailable tile only shows the denomination; its holder sets no click listener,
            // so it cannot be selected.
            DenominationNotAvaliableViewHolder simpleViewHolder = (DenominationNotAvaliableViewHolder) holder;
            simpleViewHolder.subProductName.setText("" + (productList.get(position).getDenomination()));
        } else if (holder instanceof DiscountDenominationViewHolder) {
            DiscountDenominationViewHolder simpleViewHolder = (DiscountDenominationViewHolder) holder;
            simpleViewHolder.productListPrice.setText("" + (productList.get(position).getListPrice()));
            simpleViewHolder.subProductName.setText("" + (productList.get(position).getDenomination()));
            // OR-ing the strike-through flag into the existing paint flags keeps the other flags
            // set on the list price text.
            simpleViewHolder.productListPrice.setPaintFlags(simpleViewHolder.productListPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            simpleViewHolder.productContainer.setSelected(productList.get(position).isSelected());
            simpleViewHolder.subProductName
                    .setTextColor(simpleViewHolder.productContainer.isSelected() ? productDetailsActivity.getResources()
                            .getColor(android.R.color.white) : productDetailsActivity.getResources()
                            .getColor(R.color.light_gray));
            simpleViewHolder.productListPrice
                    .setTextColor(simpleViewHolder.productContainer.isSelected() ? productDetailsActivity.getResources()
                            .getColor(android.R.color.white) : productDetailsActivity.getResources()
                            .getColor(R.color.light_gray));
        } else if (holder instanceof ChargesDenominationViewHolder) {

            ChargesDenominationViewHolder simpleViewHolder = (ChargesDenominationViewHolder) holder;
            simpleViewHolder.productContainer.setSelected(productList.get(position).isSelected());
            simpleViewHolder.subProductListPrice.setText("" + (productList.get(position).getListPrice()));
            // The percentage is computed in int arithmetic and only then widened to double, so any
            // fraction is dropped; for example, 110 against 100 gives (10*100)/100 = 10, shown as
            // "+ 10.0%", and 105 against 40 gives 6500/40 = 162, shown as "+ 162.0%".
            double discountPrice = ((Integer.parseInt(productList.get(position).getDenomination()) - Integer.parseInt(productList.get(position).getListPrice())) * 100) / Integer.parseInt(productList.get(position).getListPrice());
            simpleViewHolder.chargesPrice.setText("+ " + discountPrice + "%");
            simpleViewHolder.subProductListPrice
                    .setTextColor(simpleViewHolder.productContainer.isSelected() ? productDetailsActivity.getResources()
                            .getColor(android.R.color.white) : productDetailsActivity.getResources()
                            .getColor(R.color.light_gray));
            simpleViewHolder.chargesPrice
                    .setTextColor(simpleViewHolder.productContainer.isSelected() ? productDetailsActivity.getResources()
                            .getColor(android.R.color.white) : productDetailsActivity.getResources()
                            .getColor(R.color.light_gray));

        }
    }

    /**
     * This toggles rather than selecting exclusively, so other subproducts keep their flags and
     * several can be selected at once. The activity receives the subproduct after a deselect too,
     * and can read the new state from isSelected.
     */
    private void selectedSubproduct(int clickedPosition) {
        if (clickedPosition == RecyclerView.NO_POSITION) return;
        ProductDetails.Subproducts subProduct = productList.get(clickedPosition);
        subProduct.setSelected(!productList.get(clickedPosition).isSelected());
        productList.set(clickedPosition, subProduct);
        // Redrawing every row recolors the tapped tile before the activity is told.
        notifyDataSetChanged();
        productDetailsActivity.setSelectedProductSubProduct(subProduct);
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means a holder is only reused for its own
        // position, which keeps the layout chosen in onCreateViewHolder matched to that item.
        return position;
    }

    /**
     * The plain tile reacts to taps on its button and resolves the position when the tap happens.
     */
    public class DenominationViewHolder extends RecyclerView.ViewHolder {
        Button subProductName;

        public DenominationViewHolder(View view) {
            super(view);
            subProductName = view.findViewById(R.id.denomination_bttn);
            subProductName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition may be NO_POSITION, which selectedSubproduct ignores.
                    getOuterAdapter().selectedSubproduct(getAdapterPosition());
                }
            });

        }

        final DenominationAdapter getOuterAdapter() {
            return DenominationAdapter.this;
        }
    }

    /**
     * The discount tile shows the struck-through list price beside the denomination, and the whole
     * container reacts to taps.
     */
    public class DiscountDenominationViewHolder extends RecyclerView.ViewHolder {
        TextView subProductName;
        TextView productListPrice;
        FrameLayout productContainer;

        public DiscountDenominationViewHolder(View view) {
            super(view);
            subProductName = view.findViewById(R.id.product_denomination);
            productListPrice = view.findViewById(R.id.product_list_price);
            productContainer = view.findViewById(R.id.product_container);
            productContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOuterAdapter().selectedSubproduct(getAdapterPosition());
                }
            });
        }

        final DenominationAdapter getOuterAdapter() {
            return DenominationAdapter.this;
        }
    }

    /**
     * The charges tile shows the list price in its denomination view and a "+ n%" surcharge beside
     * it.
     */
    public class ChargesDenominationViewHolder extends RecyclerView.ViewHolder {
        TextView subProductListPrice;
        TextView chargesPrice;
        FrameLayout productContainer;

        public ChargesDenominationViewHolder(View view) {
            super(view);
            subProductListPrice = view.findViewById(R.id.product_denomination);
            chargesPrice = view.findViewById(R.id.charges_price);
            productContainer = view.findViewById(R.id.product_container);
            productContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOuterAdapter().selectedSubproduct(getAdapterPosition());
                }
            });
        }

        final DenominationAdapter getOuterAdapter() {
            return DenominationAdapter.this;
        }
    }

    /**
     * The unavailable tile has no click handling.
     */
    public class DenominationNotAvaliableViewHolder extends RecyclerView.ViewHolder {
        Button subProductName;

        public DenominationNotAvaliableViewHolder(View view) {
            super(view);
            subProductName = view.findViewById(R.id.denomination_bttn);
        }


    }
}
