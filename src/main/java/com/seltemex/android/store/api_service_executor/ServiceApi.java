/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds the implementation at runtime
 * in RestClient from these annotations. Each method takes a Callback as its last parameter, so a
 * call returns at once and the result arrives later on that callback, parsed by Gson into the
 * callback's model type. Paths are relative and kept as constants so that the annotations can
 * reference them. Query, Path and Body annotations say where each argument goes, and Body objects
 * become JSON. CustomDelete supplies a DELETE that carries a body, which cart item removal uses.
 */
package com.seltemex.android.store.api_service_executor;

import com.seltemex.android.store.reponse_model.AddCart;
import com.seltemex.android.store.reponse_model.Banner;
import com.seltemex.android.store.reponse_model.Cart;
import com.seltemex.android.store.reponse_model.City;
import com.seltemex.android.store.reponse_model.Country;
import com.seltemex.android.store.reponse_model.Evoucher;
import com.seltemex.android.store.reponse_model.Invoice;
import com.seltemex.android.store.reponse_model.OrderedProductDetails;
import com.seltemex.android.store.reponse_model.OrderedProductList;
import com.seltemex.android.store.reponse_model.PaymentStatus;
import com.seltemex.android.store.reponse_model.PlaceOrderedProduct;
import com.seltemex.android.store.reponse_model.ProductDetails;
import com.seltemex.android.store.reponse_model.ProductLikesAndReviews;
import com.seltemex.android.store.reponse_model.RemoveCart;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.seltemex.android.store.reponse_model.State;
import com.seltemex.android.store.reponse_model.User;
import com.seltemex.android.store.reponse_model.UserAddressResponse;
import com.seltemex.android.store.reponse_model.VouchersCategories;
import com.seltemex.android.store.request_model.ChangeCountry;
import com.seltemex.android.store.request_model.Comment;
import com.seltemex.android.store.request_model.GetProducts;
import com.seltemex.android.store.request_model.PaymentRequset;
import com.seltemex.android.store.request_model.PlaceOrder;
import com.seltemex.android.store.request_model.ProductLikeOrDislike;
import com.seltemex.android.store.request_model.StoreCityRequest;
import com.seltemex.android.store.request_model.StoreStateRequest;
import com.seltemex.android.store.request_model.UpdateCartQty;
import com.seltemex.android.store.request_model.UserAddress;
import com.seltemex.android.store.request_model.UserReview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.RestMethod;

interface ServiceApi {
    /**
     * Each path constant below is appended to this endpoint by the RestAdapter that RestClient
     * builds.
     */
    String  BASE_URL  =       "https://api.shop.example";

    String GET_POPULAR_BRANDS = "/v1/items/popularBrands";
    String GET_BANNER = "/v1/items/banners";
    String SEARCH_ITEM = "/v1/items/autoComplete";
    String RECENTLYORDERED = "/v1/product/recentlyOrdered";
    String GET_PRODUCTS = "/v1/items/products/list";
    String PRODUCT_DETAILS = "/v1/product";
    String PRODUCT_LIKE = "/v1/product/like/add";
    String PRODUCT_REMOVE_LIKE = "/v1/product/like/remove";
    String PRODUCT_LIKE_REVIEWS = "/v1/product/likesAndReviews";
    String GET_CART = "/v1/cart?";
    String ADD_CART = "/v1/cart/item";
    /**
     * Same path as ADD_CART; addCart uses POST, and removeCart uses DELETE with a body.
     */
    String REMOVE_CART = "/v1/cart/item";
    String UPDATE_QTY = "/v1/cart/updateQuantity";
    String USER = "/v1/user";
    String PLACE_ORDER = "/v1/order/complete";
    String ORDER_LIST = "/v1/order/list";
    String ORDERED_PRODUCT_DETAILS = "/v1/order/history";
    String INVOICE = "/v1/order/invoice";
    String COUNTRY = "/v1/address/countries";
    String CHANGE_COUNTRY = "/v1/user/country";
    /**
     * Same path as PLACE_ORDER; placeOrder and orderComplete differ only in body and response
     * types.
     */
    String ORDER_COMPLETE = "/v1/order/complete";
    String SAVE_ADDRESS = "/v1/address";
    String GET_STATE = "/v1/address/states";
    String GET_CITY = "/v1/address/city";
    String STORE_STATE = "/v1/address/state";
    /**
     * Same path as SAVE_ADDRESS; GET reads the stored address and POST saves one.
     */
    String ADDRESS = "/v1/address";
    String PAYMENT_STATUS = "/v1/pg/orderConfirmation";
    /**
     * The query string is part of the path, so getAllCountry always sends
     * allCountryIndicator=true, while getCountry sends the plain countries path.
     */
    String ALL_COUNTRY = "/v1/address/countries?allCountryIndicator=true";

    String POST_COMMENT = "/v1/product/review/comment";
    String POST_REVIEW = "/v1/product/review";
    String VOUCHERS_CATEGORY = "/v1/items/categories";

    /**
     * These static headers apply only to this method, in addition to the ones the RestClient
     * interceptor adds.
     */
    @GET(GET_POPULAR_BRANDS)
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    void popularBrands(Callback<ArrayList<Object>> response);

    @GET(GET_BANNER)
     void getBanners(Callback<ArrayList<Banner>> response);



    /**
     * For example, getSearchItem("ab", cb) sends GET /v1/items/autoComplete?term=ab and delivers
     * the parsed Evoucher list to cb.
     */
    @GET(SEARCH_ITEM)
    void getSearchItem(@Query("term") String term, Callback<ArrayList<Evoucher>> response);

    @GET(RECENTLYORDERED)
    void getRecentlyOrdered(Callback<ArrayList<Object>> response);

   @POST(GET_PRODUCTS)
    void getProducts(@Body GetProducts body, Callback<ArrayList<Evoucher>> response);

   /**
    * For example, productDetails("shoe", cb) requests /v1/product/shoe and parses a single
    * ProductDetails object.
    */
   @GET(PRODUCT_DETAILS +"/{productTitle}")
    void productDetails(@Path("productTitle") String productTitle, Callback<ProductDetails> response);

    @PUT(PRODUCT_LIKE)
    void productLike(@Body ProductLikeOrDislike body, Callback<ServiceBaseResponse> response);

    @PUT(PRODUCT_REMOVE_LIKE)
    void productDislike(@Body ProductLikeOrDislike body, Callback<ServiceBaseResponse> response);

    @GET(PRODUCT_LIKE_REVIEWS +"/{productTitle}")
    void productLikeReviews(@Path("productTitle") String productTitle, Callback<ProductLikesAndReviews> response);

    @GET(GET_CART)
    void getCart(Callback<ArrayList<Cart>> response);

    @POST(ADD_CART)
    void addCart(@Body AddCart body, Callback<ServiceBaseResponse> response);

    /**
     * A DELETE with a body, which goes through CustomDelete.
     */
    @CustomDelete(REMOVE_CART)
    void removeCart(@Body RemoveCart body, Callback<ServiceBaseResponse> response);

    @POST(UPDATE_QTY)
    void updateCartQTY(@Body UpdateCartQty body, Callback<ServiceBaseResponse> response);

    @GET(USER)
    void getUserInfo(Callback<User> callback);

    @POST(PLACE_ORDER)
    void placeOrder(@Body PlaceOrder body, Callback<PlaceOrderedProduct> response);

    @GET(ORDER_LIST)
    void orderList( Callback<ArrayList<OrderedProductList>> response);

    /**
     * The int order id is sent as the orderId query parameter, and the reply is parsed as a list
     * of OrderedProductDetails.
     */
    @GET(ORDERED_PRODUCT_DETAILS)
    void orderedProductDetails(@Query("orderId") int orderId, Callback<List<OrderedProductDetails>> response);

    @GET(INVOICE)
    void getInvoice(@Query("orderId") int orderId, Callback<Invoice> response);

    @GET(COUNTRY)
    void getCountry(Callback<ArrayList<Country>> response);

    @GET(ALL_COUNTRY)
    void getAllCountry(Callback<ArrayList<Country>> response);

    @PUT(CHANGE_COUNTRY)
    void chnageCountry(@Body ChangeCountry body, Callback<ServiceBaseResponse> response);

    /**
     * With Object as the target type, Gson parses the JSON into generic maps, lists, strings,
     * numbers and booleans instead of a model class.
     */
    @POST(ORDER_COMPLETE)
    void orderComplete(@Body PaymentRequset body, Callback<Object> response);

    @POST(SAVE_ADDRESS)
    void saveAddress(@Body UserAddress body, Callback<ServiceBaseResponse> response);



    @GET(GET_STATE)
    void getState(@Query("countryId") int countryId, Callback<List<State>> response);

    @GET(GET_CITY)
    void getCity(@Query("stateId") int stateId, Callback<List<City>> response);


    /**
     * The response body is parsed as a single integer.
     */
    @POST(STORE_STATE)
    void storeState(@Body StoreStateRequest body, Callback<Integer> response);

    @POST(GET_CITY)
    void storeCity(@Body StoreCityRequest body, Callback<Integer> response);

    @GET(ADDRESS)
    void getAddress(Callback<UserAddressResponse> response);

    /**
     * The order id goes out as a query parameter, and the reply is parsed into a PaymentStatus.
     */
    @GET(PAYMENT_STATUS)
    void getPaymentStatus(@Query("orderId") int orderId, Callback<PaymentStatus> response);

    @POST(POST_COMMENT)
    void postComment(@Body Comment body, Callback<ServiceBaseResponse> response);

    @POST(POST_REVIEW)
    void postReview(@Body UserReview body, Callback<ServiceBaseResponse> response);

    /**
     * The catalog type is sent as the catalogType query parameter, and the reply is a list of
     * VouchersCategories.
     */
    @GET(VOUCHERS_CATEGORY)
    void getVouchersCategory(@Query("catalogType") int catalogType,
                             Callback<ArrayList<VouchersCategories>> response);

    /**
     * Custom deletion annotation that allows a body in a DELETE HTTP request. The default built-in deletion annotation
     * does not allow a Http Body
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @RestMethod(value = "DELETE", hasBody = true)
    @interface CustomDelete {
        /**
         * Holds the relative path, which Retrofit reads like the value of its built-in method
         * annotations. hasBody = true on RestMethod is what allows a Body parameter with DELETE.
         */
        String value();
    }

}
