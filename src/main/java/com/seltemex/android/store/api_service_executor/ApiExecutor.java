/*
 * Dispatches one numeric request type to the matching ServiceApi call and sends its outcome to a
 * ResponseCallback supplied by the caller. A caller gets an instance from build, attaches the
 * request model with withQuery when the chosen call needs one, and then calls execute. execute
 * builds a fresh RestClient, casts the stored body to the concrete model that the selected case
 * expects, and wraps the callback in a RetrofitResponseCallbackWithList. Retrofit then performs
 * the call and reports back through that wrapper, so results and error codes reach the caller only
 * through the callback, never as a return value.
 */
package com.seltemex.android.store.api_service_executor;

import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.reponse_model.AddCart;
import com.seltemex.android.store.reponse_model.FetchProductDetails;
import com.seltemex.android.store.reponse_model.RemoveCart;
import com.seltemex.android.store.reponse_model.SearchProduct;
import com.seltemex.android.store.request_model.ChangeCountry;
import com.seltemex.android.store.request_model.Comment;
import com.seltemex.android.store.request_model.GetProducts;
import com.seltemex.android.store.request_model.GetStateRequset;
import com.seltemex.android.store.request_model.OrderedProductDetailsRequset;
import com.seltemex.android.store.request_model.PaymentRequset;
import com.seltemex.android.store.request_model.PlaceOrder;
import com.seltemex.android.store.request_model.ProductLikeOrDislike;
import com.seltemex.android.store.request_model.ServiceBaseRequest;
import com.seltemex.android.store.request_model.StoreCityRequest;
import com.seltemex.android.store.request_model.StoreStateRequest;
import com.seltemex.android.store.request_model.UpdateCartQty;
import com.seltemex.android.store.request_model.UserAddress;
import com.seltemex.android.store.request_model.UserReview;

public class ApiExecutor extends Request {
    /**
     * Selects which case of execute runs. It is fixed at construction and never changed
     * afterwards, so one executor always targets the same endpoint.
     */
    private int requestType = 0;
    /**
     * Stays null until withQuery is called. Cases that read a field from it (search text, product
     * title, order id, country id, catalog type) throw NullPointerException if execute runs first.
     */
    private ServiceBaseRequest queryBody;
    /**
     * Handed to RestClient on every execute, which uses it for the token header and the
     * session-expired dialog.
     */
    private MasterActivity context;
    /**
     * The caller's callback, wrapped anew for each request so that Retrofit outcomes reach it.
     */
    private ResponseCallback responseCallbacks;

    /**
     * Constructor
     * @param context
     * @param inappServiceType
     * @param responseCallbacks
     */
    private ApiExecutor(MasterActivity context, int inappServiceType, ResponseCallback responseCallbacks) {
        queryBody = null;
        this.context=context;
        this.requestType = inappServiceType;
        this.responseCallbacks = responseCallbacks;

    }

    /**
     * Creates an executor for the given request type.
     */
    public static ApiExecutor build(MasterActivity context, int inappServiceType, ResponseCallback responseCallbacks) {
        // The constructor is private, so this factory is the only way to create an executor.
        return new ApiExecutor(context,inappServiceType, responseCallbacks);
    }

    @Override
    public Request withQuery(ServiceBaseRequest query) {
        // A later call replaces the earlier body. Returning this lets withQuery and execute be
        // chained in one expression.
        this.queryBody = query;
        return this;
    }

    /**
     * Read by execute; returns whatever withQuery last stored, or null.
     */
    public ServiceBaseRequest getQueryBody() {
        return queryBody;
    }
    /**
     * RetrofitResponseCallbackWithList implements the raw Callback type, so passing it where
     * ServiceApi expects a typed Callback produces unchecked warnings, which this suppresses.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void execute() {
        // Each execute builds a new RestClient, with its own adapter and OkHttp client. Its
        // constructor also replaces the activity that RestClient's static error handling uses.
        ServiceApi serviceApi = new RestClient(context).getApi();
        ServiceBaseRequest mServiceBaseRequest = getQueryBody();
        // A value with no case below makes no request, and the callback is never called.
        switch (requestType) {
            case 4097:
                serviceApi.popularBrands(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case 4098:
                serviceApi.getBanners (new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case 4099:
                // The search text is sent as the term query parameter of the autocomplete lookup.
                serviceApi.getSearchItem(((SearchProduct) mServiceBaseRequest).getSearchText(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));

                break;
            case 4100:
                serviceApi.getRecentlyOrdered ( new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;


            // The whole GetProducts model is serialized by Gson as the POST body.
            case 4101:           serviceApi.getProducts ((GetProducts)mServiceBaseRequest , new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            // Only the product title is used; it becomes the last path segment of the product
            // details URL.
            case 4102:     serviceApi.productDetails ((((FetchProductDetails)mServiceBaseRequest).getProductTitle()), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            // Like and dislike share the ProductLikeOrDislike body and differ only in endpoint,
            // with 4104 calling the remove-like path.
            case 4103:     serviceApi.productLike ((ProductLikeOrDislike)mServiceBaseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case 4104:     serviceApi.productDislike ((ProductLikeOrDislike)mServiceBaseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            // Reuses the FetchProductDetails model from 4102; the same title fills the
            // likes-and-reviews path.
            case 4105:     serviceApi.productLikeReviews ((((FetchProductDetails)mServiceBaseRequest).getProductTitle()), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case 4112:     serviceApi.getCart (new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case 4113:           serviceApi.addCart ((AddCart)mServiceBaseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            // Sent as a DELETE with a JSON body through the CustomDelete annotation.
            case 4114:           serviceApi.removeCart ((RemoveCart)mServiceBaseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case 4115:           serviceApi.updateCartQTY ((UpdateCartQty)mServiceBaseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case 4116:     serviceApi.getUserInfo(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            // Order placement gets a PlaceOrderedProduct response instead of the generic
            // ServiceBaseResponse used by the cart calls.
            case 4117:           serviceApi.placeOrder ((PlaceOrder)mServiceBaseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case 4118:            serviceApi.orderList (new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            // OrderedProductDetailsRequset carries just the order id here; 4120 and 4136 read the
            // same field for the invoice and payment status lookups.
            case 4119:   serviceApi.orderedProductDetails ((((OrderedProductDetailsRequset)mServiceBaseRequest).getOrderId()), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case 4120:           serviceApi.getInvoice ((((OrderedProductDetailsRequset)mServiceBaseRequest).getOrderId()), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case 4121:            serviceApi.getCountry (new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;


            case 4128:                   serviceApi.chnageCountry((ChangeCountry)mServiceBaseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            // Posts to the same path as placeOrder in 4117, but with a PaymentRequset body and an
            // untyped response.
            case 4129  : serviceApi.orderComplete((PaymentRequset) mServiceBaseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case 4130:serviceApi.saveAddress((UserAddress)mServiceBaseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case 4131:
                // The country id becomes the countryId query parameter of the state lookup.
                serviceApi.getState (((GetStateRequset)mServiceBaseRequest).getCountryId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case 4132:                     serviceApi.getCity (((GetStateRequset)mServiceBaseRequest).getCountryId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case 4133:      serviceApi.storeState ((StoreStateRequest)mServiceBaseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case 4134:           serviceApi.storeCity ((StoreCityRequest)mServiceBaseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case 4135:          serviceApi.getAddress (new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case 4136   :              serviceApi.getPaymentStatus(((OrderedProductDetailsRequset)mServiceBaseRequest).getOrderId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case 4137:          serviceApi.getAllCountry (new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case 4144: serviceApi.postComment ((Comment)mServiceBaseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case 4145:       serviceApi.postReview ((UserReview)mServiceBaseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            // Only the catalog type of the GetProducts model is sent, as a query parameter; the
            // rest of the model is not used.
            case 4146:       serviceApi.getVouchersCategory(((GetProducts)mServiceBaseRequest).getCatalogType(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

        }
    }
}
