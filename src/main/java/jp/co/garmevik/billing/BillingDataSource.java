/*
 * Wraps the Play Billing client as one shared instance that connects to the billing service, loads
 * product details, reads owned purchases and runs the purchase, acknowledge and consume steps. It
 * keeps per-product state in maps for callers to poll. The constructor starts the connection. A
 * successful setup triggers the product-details queries, while a failed setup or a disconnect
 * reschedules startConnection on the main looper with a doubling delay. Purchase lists from
 * queryPurchasesAsync and from onPurchasesUpdated both pass through processPurchaseList, which
 * sets each product's state and then consumes or acknowledges purchased items. Callers poll the
 * is... flag methods to learn when a refresh, billing flow or consume has finished, then read
 * results from the updated, consumed and new-purchase maps.
 */
package jp.co.garmevik.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.garmevik.android.srjmj.Srjmj;

/**
 * Implements the three billing listener interfaces so the instance passes itself as the callback
 * to the client builder, to startConnection and to queryProductDetailsAsync.
 */
public class BillingDataSource implements PurchasesUpdatedListener,
        BillingClientStateListener,
        ProductDetailsResponseListener {
    final private static String TAG = "BillingDataSource";

    /**
     * PURCHASED means bought but not yet acknowledged. Only PURCHASED_AND_ACKNOWLEDGED makes
     * isPurchased return true.
     */
    private enum MyPurchaseState {
        PURCHASE_STATE_UNPURCHASED, PURCHASE_STATE_PENDING, PURCHASE_STATE_PURCHASED,
        PURCHASE_STATE_PURCHASED_AND_ACKNOWLEDGED,
    }

    /**
     * Set true by an OK setup result and false on disconnect. resume() refreshes nothing while it
     * is false.
     */
    private boolean billingSetupComplete = false;
    /**
     * The two refresh flags are cleared when refreshPurchasesAsync starts. Each one is set when
     * its own query callback ends, whether or not the query succeeded.
     */
    private boolean refreshInappComplete = false;
    private boolean refreshSubsComplete = false;

    // Observables that are used to communicate state.
    // 購入状態のマップ 商品ID(String) => MyPurchaseState
    final private Map<String, MyPurchaseState> productidStateMap = new HashMap<>();

    // 商品詳細情報のマップ  商品ID(String) => productDetailsクラス
    final private Map<String, ProductDetails> productidDetailsLiveDataMap = new HashMap<>();

    // 購入トランザクション中で、消費処理中か
    final private Set<Purchase> purchaseConsumptionInProcess =
            new HashSet<>();

    // 購入アイテムリスト
    final private List<String> newPurchaseProductids = new ArrayList<>();

    // 消費されたアイテムリスト
    final private List<String> purchaseidsConsumed = new ArrayList<>();

    // 購入処理進行中かどうか
    private boolean billingFlowInProcess = false;

    // 購入情報の問い合わせで更新された商品ID => 購入データ
    final private Map<String, Purchase> updatedProductidPurchaseMap = new HashMap<>();

    // 消費された商品ID => 購入データ
    final private Map<String, Purchase> consumedProductidPurchaseMap = new HashMap<>();

    // 新規購入として未表示の商品ID => 購入データ
    final private Map<String, Purchase> newProductidPurchaseMap = new HashMap<>();

    // startConnectionが繰り返し呼ばれる時間間隔（ミリ秒）
    private long reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;

    // onProductDetailsResponse呼び出し時間
    private long productDetailsResponseTime = -PRODUCT_DETAILS_REQUERY_TIME;

    // queryProductDetailsAsyncの呼び出し中/終了未確認の数をカウントする
    private int queryProductDetailsAsyncCount = 0;

    final private List<String> knownInappProductids;
    final private List<String> knownSubscriptionProductids;
    final private Set<String> knownAutoConsumeProductids;

    private final BillingClient billingClient;

    /**
     * The reconnect delay starts at 1000 ms and doubles after each scheduled retry: 1000, 2000,
     * 4000 ms and so on. It resets to this value on a successful setup.
     */
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1000L;
    /**
     * Upper bound of the reconnect delay, 900000 ms. The tenth doubling would give 1000 × 1024 =
     * 1024000 ms, so it is clamped to 900000 and stays there.
     */
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15 * 60 * 1000L;

    // 時間Millis単位
    private static final long PRODUCT_DETAILS_REQUERY_TIME = 4 * 60 * 60 * 1000L;

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance. onDestroy
     * nulls it so the next getInstance builds a new one.
     */
    private static volatile BillingDataSource sInstance;
    public static BillingDataSource getInstance(
            @NonNull Context context,
            String[] inappProducts,
            String[] subscriptionProducts,
            String[] consumablesFromInappProduct
    ) {
        // Only the first call's arrays are used. While an instance exists, the arguments of later
        // calls are ignored.
        if ( sInstance == null ) {
            synchronized (BillingDataSource.class) {
                if ( sInstance == null) {
                    sInstance = new BillingDataSource(context,inappProducts,subscriptionProducts,consumablesFromInappProduct);
                }
            }
        }
        return  sInstance;
    }

    private BillingDataSource(
            @NonNull Context context,
            String[] inappProducts,
            String[] subscriptionProducts,
            String[] consumablesFromInappProduct
    ) {
        // A null array becomes an empty list. Otherwise Arrays.asList gives a fixed-size view
        // backed by the caller's array. These lists decide which ids get state entries and which
        // product type each id is queried with.
        knownInappProductids = (inappProducts == null) ? new ArrayList<>() : Arrays.asList(inappProducts);
        knownSubscriptionProductids = (subscriptionProducts == null) ? new ArrayList<>() : Arrays.asList(subscriptionProducts);
        knownAutoConsumeProductids = new HashSet<>();
        if ( consumablesFromInappProduct != null) {
            knownAutoConsumeProductids.addAll(Arrays.asList(consumablesFromInappProduct));
        }
        // Builds the client with this object as the purchase-update listener.
        // enablePendingPurchases lets PENDING purchases be delivered, and those map to
        // PURCHASE_STATE_PENDING.
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(this);
        // Seeds a state and a null details entry for every known id. onProductDetailsResponse
        // stores details only for ids already present as keys, so these entries must exist before
        // that response is handled.
        initializeLiveData();
    }

    /* BillingClientStateListener */

    // BillingClientが起動成功、あるいは、BillingClientが失敗してリトライする
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        @BillingClient.BillingResponseCode
        final int responseCode = billingResult.getResponseCode();
        final String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        // OK resets the backoff to 1000 ms, marks setup complete and requests product details.
        // Every other response code schedules another connection attempt.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
                billingSetupComplete = true;
                queryProductDetailsAsync();
                break;
            default:
                retryBillingServiceConnectionWithExponentialBackoff();
                break;
        }
    }

    // BillingClientが切断された時に呼び出される。
    @Override
    public void onBillingServiceDisconnected() {
        // Clearing the flag makes resume() skip refreshes and makes isBillingSetupComplete false
        // until a later setup succeeds.
        billingSetupComplete = false;
        retryBillingServiceConnectionWithExponentialBackoff();
    }

    // BillingClient.startConnection()を指数バックオフtimerを使用して再接続する
    private void retryBillingServiceConnectionWithExponentialBackoff() {
        // The retry is posted to the main looper using the current delay. The delay is doubled
        // afterwards, so the first retry waits 1000 ms and the next waits 2000 ms.
        new Handler(Looper.getMainLooper())
                .postDelayed(
                        () -> billingClient.startConnection(BillingDataSource.this),
                        reconnectMilliseconds
                );
        reconnectMilliseconds = Math.min(
                reconnectMilliseconds * 2,
                RECONNECT_TIMER_MAX_TIME_MILLISECONDS
        );
    }

    // Set up the live data so that we're able to query for product details/
    private void addProductId(List<String> productids) {
        final MyPurchaseState defaultState = MyPurchaseState.PURCHASE_STATE_UNPURCHASED;

        // Every id starts as UNPURCHASED with null details. launchBillingFlow treats a null
        // details entry as "details not loaded" and does nothing.
        for (String productid : productids) {
            // 商品詳細情報を未確定のnullとする
            productidStateMap.put(productid, defaultState);
            productidDetailsLiveDataMap.put(productid, null);
        }
    }

    private void initializeLiveData() {
        addProductId(knownInappProductids);
        addProductId(knownSubscriptionProductids);
        billingFlowInProcess = false;
    }

    /**
     * True only when the new-purchase id list and the new-purchase map both hold entries. Entries
     * are added by successful acknowledge or consume callbacks and removed by
     * removeNewProductidPurchaseMap.
     */
    public boolean isExistNewPurchase() {
        return !newPurchaseProductids.isEmpty() && !(newProductidPurchaseMap.isEmpty());
    }

    // 新規購入表示済み時、呼び出されるメソッド
    public void removeNewProductidPurchaseMap(String productid) {
        // 未だ新規購入表示されていない商品の削除を仮定してはいけない
        Srjmj.ASSERT(newPurchaseProductids.contains(productid) == true);
        // Removal locks on the id list itself, the same lock the acknowledge and consume callbacks
        // hold when they add to the list and the map.
        Srjmj.ASSERT(newProductidPurchaseMap.get(productid) != null);
        // 他スレッドからの追加と競合しないように同期する
        synchronized (newPurchaseProductids) {
            newPurchaseProductids.remove(productid);
            newProductidPurchaseMap.remove(productid);
        }
    }

    /**
     * PENDING, PURCHASED-but-unacknowledged and unknown ids all return false. An unknown id gives
     * null from get, which does not equal the acknowledged state.
     */
    public Boolean isPurchased(String productid) {
        if (productidStateMap.get(productid) ==
                MyPurchaseState.PURCHASE_STATE_PURCHASED_AND_ACKNOWLEDGED) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * The first parameter is not read. The result is false when details are missing, and true when
     * the state is null or UNPURCHASED.
     */
    private Boolean canPurchaseFromProductidDetailsAndPurchaseLiveData(
            Boolean billingSetupComplete,
            ProductDetails productDetails,
            MyPurchaseState purchaseState
    ) {
        if (productDetails == null) {
            return false;
        } else return purchaseState == null ||
                purchaseState == MyPurchaseState.PURCHASE_STATE_UNPURCHASED;

    }

    // 判定結果は使用せず、常に購入不可とする
    public Boolean canPurchase(String productid) {
        ProductDetails productDetail = productidDetailsLiveDataMap.get(productid);
        MyPurchaseState purchaseState = productidStateMap.get(productid);
        canPurchaseFromProductidDetailsAndPurchaseLiveData(
                false,
                productDetail,
                purchaseState
        );
        return false;
    }

    public final String getProductTitle(String productid) {
        ProductDetails details = productidDetailsLiveDataMap.get(productid);
        // Requires details to be loaded for the id. A missing or null entry makes getTitle throw
        // NullPointerException, and the same holds for getProductDescription.
        return details.getTitle();
    }

    public final String getProductDescription(String productid) {
        ProductDetails details = productidDetailsLiveDataMap.get(productid);
        return details.getDescription();
    }


    /**
     * Returns null for an unknown id or before the details response has been stored.
     */
    public final ProductDetails getProductDetails(String productid) {
        ProductDetails details = productidDetailsLiveDataMap.get(productid);
        return details;
    }

    /* Billing clientに対するメソッド */

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, List<ProductDetails> list) {
        @BillingClient.BillingResponseCode
        final int responseCode = billingResult.getResponseCode();
        final String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                // Do not call billingClient.queryPurchasesAsync() to prevent infinite loop.
                break;
            case BillingClient.BillingResponseCode.OK:
                Log.i(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                // An OK response with no products stores nothing, and the entries stay null.
                if (list == null || list.isEmpty()) {
                    Log.e(TAG,
                            "onProductDetailsResponse: " +
                            "Found null or empty SkuDetails. " +
                            "Check to see if the SKUs you requested are correctly published " +
                            "in the Google Play Console."
                    );
                } else {
                    for (ProductDetails pDetails : list) {
                        String productId = pDetails.getProductId();
                        // Only ids seeded by addProductId are accepted, so a product returned by
                        // Play but not listed in the constructor arrays is logged and dropped.
                        if (productidDetailsLiveDataMap.containsKey(productId)) {
                            productidDetailsLiveDataMap.put(productId, pDetails);
                        } else {
                            Log.e(TAG, "Unknown product id: " + productId);
                        }
                    }
                }
                break;
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            productDetailsResponseTime = SystemClock.elapsedRealtime();
        } else {
            productDetailsResponseTime = -PRODUCT_DETAILS_REQUERY_TIME;
        }
        // Paired with the increments in queryProductDetailsAsync: each response, whatever its
        // code, lowers the count by one. With both id lists non-empty the count goes 2 → 1 → 0,
        // and isBillingSetupComplete becomes true only after the second response.
        queryProductDetailsAsyncCount--;
    }

    /**
     * In-app and subscription ids are sent as two separate requests, each built with a single
     * product type. Both requests report to onProductDetailsResponse.
     */
    private void queryProductDetailsAsync() {
        // queryProductDetailsAsyncの呼び出しを実行する
        if (knownInappProductids != null && !knownInappProductids.isEmpty()) {
            // The count is raised before the async call so that isActiveQueryProductDetailsAsync
            // is already true when this method returns.
            queryProductDetailsAsyncCount++;
            ArrayList<QueryProductDetailsParams.Product> prodList = new ArrayList<>();
            for (String productid : knownInappProductids) {
                prodList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productid)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                );
            }
            QueryProductDetailsParams params;
            params = QueryProductDetailsParams.newBuilder().setProductList(prodList).build();
            billingClient.queryProductDetailsAsync(params, this);
        }
        if (knownSubscriptionProductids != null && !knownSubscriptionProductids.isEmpty()) {
            queryProductDetailsAsyncCount++;
            ArrayList<QueryProductDetailsParams.Product> prodList = new ArrayList<>();
            for (String productid : knownSubscriptionProductids) {
                prodList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productid)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                );
            }
            QueryProductDetailsParams params;
            params = QueryProductDetailsParams.newBuilder().setProductList(prodList).build();
            billingClient.queryProductDetailsAsync(params, this);
        }
    }

    /**
     * Paired flags: bWillX is set when an acknowledge or consume is started, and bXResponsed when
     * its callback runs. isXResponsed is true when nothing was started or the callback has
     * arrived.
     */
    private boolean bPurchaseResponsed;
    private boolean bAcknowledgeResponsed;
    private boolean bConsumeResponsed;
    private boolean bWillAcknowledge;
    private boolean bWillConsume;

    // 購入済み情報を取得する
    public void refreshPurchasesAsync() {
        // All completion flags and the result maps are reset before the queries are issued, so
        // that polling reports "not finished" until the callbacks run.
        bPurchaseResponsed = false;
        bWillConsume = false;
        bConsumeResponsed = false;
        bWillAcknowledge = false;
        bAcknowledgeResponsed = false;
        updatedProductidPurchaseMap.clear();
        consumedProductidPurchaseMap.clear();
        refreshInappComplete = false;
        refreshSubsComplete =  false;

        // In-app and subscription purchases are queried separately. Each callback hands its list,
        // with the matching known-id list, to processPurchaseList.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult,list) -> {
                    if ( billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK ) {
                        Log.e(TAG,"Problem getting purchases: " + billingResult.getDebugMessage());
                    } else {
                        processPurchaseList(list, knownInappProductids);
                    }
                    // inappの処理完了
                    refreshInappComplete = true;
                });
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (billingResult,list) -> {
                    if ( billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK ) {
                        Log.e(TAG,"Problem getting subscriptions: " + billingResult.getDebugMessage());
                    } else {
                        processPurchaseList(list, knownSubscriptionProductids);
                    }
                    // Subsの処理完了
                    refreshSubsComplete = true;
                });
        Log.d(TAG, "Refreshing purchases started.");
    }

    /**
     * Needs both query callbacks to have run, processPurchaseList to have finished at least once,
     * and any started consume to have answered. If both queries fail, bPurchaseResponsed stays
     * false, so this keeps returning false.
     */
    public boolean isFinishRefreshPurchasesAsync() {
        // 購入および関連処理の完了を調べる
        if (isRefreshPurchaseComplete() &&
                isPurchaseResponsed() &&
                isConsumeResponsed()
        ) {
            return true;
        } else {
            return false;
        }
    }

    // 未消費の購入情報を取得し、消費する
    public void consumeInappPurchase(String productId) {
        // Resets the same flags and maps as refreshPurchasesAsync, except for the two
        // refresh-complete flags.
        bPurchaseResponsed = false;
        bWillConsume = false;
        bConsumeResponsed = false;
        bWillAcknowledge = false;
        bAcknowledgeResponsed = false;
        updatedProductidPurchaseMap.clear();
        consumedProductidPurchaseMap.clear();

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult,purchaseList) -> {
                    if ( billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Log.e(TAG,"Problem getting purchases: " + billingResult.getDebugMessage());
                    } else {
                        // Marked only on an OK result, so isPurchaseResponsed stays false after a
                        // failed query.
                        bPurchaseResponsed = true;
                        for ( Purchase purchase : purchaseList ) {
                            boolean isConsumable = false;
                            // A purchase is consumable here only if every product in it equals
                            // productId. For example, ["a"] with productId "a" is consumable,
                            // while ["a", "b"] hits "b", sets false and stops.
                            for (String purchaseProductId : purchase.getProducts()) {
                                updatedProductidPurchaseMap.put(
                                        purchaseProductId,
                                        purchase
                                );
                                if (purchaseProductId.equals(productId)){
                                    isConsumable = true;
                                } else {
                                    Log.e(TAG,"Purchase cannot contain a mixture items, except : " + productId);
                                    isConsumable = false;
                                    break;
                                }
                            }
                            // bWillConsume is set before the first matching consume, so each call
                            // consumes at most one purchase.
                            if (!bWillConsume && isConsumable) {
                                bWillConsume = true;
                                consumePurchase(purchase);
                            }
                        }
                    }
                    Log.e(TAG, "Unable to consume product id: " + productId + ". product id not found.");
                });
    }

    /**
     * Translates the Play purchase state into the local enum for each product in the purchase. Ids
     * with no entry in the state map are logged and left out.
     */
    private void setProductidStateFromPurchase(Purchase purchase) {
        for (String productid : purchase.getProducts()) {
            MyPurchaseState currentState = productidStateMap.get(productid);
            if (currentState == null) {
                Log.e(TAG, "Unknown product id " + productid + ". " +
                        "Check to make sure product id matches product ids in the Play " +
                        "developer console."
                );
            } else {
                switch (purchase.getPurchaseState()) {
                    case Purchase.PurchaseState.PENDING:
                        productidStateMap.put(productid, MyPurchaseState.PURCHASE_STATE_PENDING);
                        break;
                    case Purchase.PurchaseState.UNSPECIFIED_STATE:
                        productidStateMap.put(productid, MyPurchaseState.PURCHASE_STATE_UNPURCHASED);
                        break;
                    case Purchase.PurchaseState.PURCHASED:
                        if ( purchase.isAcknowledged() ) {
                            productidStateMap.put(productid,MyPurchaseState.PURCHASE_STATE_PURCHASED_AND_ACKNOWLEDGED);
                        }else {
                            productidStateMap.put(productid,MyPurchaseState.PURCHASE_STATE_PURCHASED);
                        }
                        break;
                    default:
                        Log.e(TAG, "Purchase in unknown state: " + purchase.getPurchaseState());
                        break;
                }
            }
        }
    }
    /**
     * Only ids that already have a key are written, so unknown ids never enter the state map.
     */
    private void setPurchaseState(String productid, MyPurchaseState purchaseState) {
        final MyPurchaseState oldPurchaseState = productidStateMap.get(productid);
        if (!productidStateMap.containsKey(productid)) {
            Log.e(TAG, "Unknown product id " +
                    productid + ". " +
                    "Check to make sure productid matches Product Id in the Play developer console."
            );
        } else {
            productidStateMap.put(productid, purchaseState);
        }
    }

    private void processPurchaseList(List<Purchase> purchases, List<String> knownProductposProductids) {
        // Collects the known ids seen in this list. After the loop, every id in the given known-id
        // list that was not seen is reset to UNPURCHASED. Passing null skips that reset, so ids
        // absent from a purchase update keep their state.
        final Set<String> newPurchaseProductsSet = new HashSet<>();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                for ( String productid : purchase.getProducts() ) {
                    // Unknown ids are skipped for both the seen-set and the updated-purchase map,
                    // but the purchase itself still goes on to the state handling below.
                    if ( ! productidStateMap.containsKey(productid)) {
                        Log.e(TAG,
                                "Unknown productId " + productid + ". " +
                                        "Check to make sure productId matches productIds in the Play developer console."
                        );
                        continue;
                    }
                    newPurchaseProductsSet.add(productid);
                    updatedProductidPurchaseMap.put(productid,purchase);
                }
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // A purchase that fails the signature check keeps its current state and is
                    // neither consumed nor acknowledged.
                    if (!isSignatureValid(purchase)) {
                        Log.e(TAG, "Invalid signature on purchase. Check to make sure your public key is correct.");
                        // productidStateMap/productidDetailsLiveDataには影響を与えない
                        continue;
                    }
                    setProductidStateFromPurchase(purchase);
                    boolean containsknownAutoConsumeProductid = false;
                    // A consumable id followed by a non-consumable one clears the flag and stops
                    // the loop. For example, ["c", "n"] with only "c" auto-consumable ends false,
                    // so the purchase is acknowledged instead of consumed.
                    for ( String productid : purchase.getProducts() ) {
                        if (knownAutoConsumeProductids.contains(productid)) {
                            containsknownAutoConsumeProductid = true;
                        } else if (containsknownAutoConsumeProductid) {
                            // Consumable と Nonconsumable 商品の混在は消費せず、acknowledge の対象とする
                            Log.e(TAG, "Purchase cannot contain a mixture of consumable and non-consumable items: " + productid);
                            containsknownAutoConsumeProductid = false;
                            break;
                        }
                    }
                    if (containsknownAutoConsumeProductid) {
                        // bWillConsume is set before the consume starts, so isConsumeResponsed
                        // waits for the consume callback.
                        bWillConsume = true;
                        consumePurchase(purchase);
                    } else {
                        // acknowledge待ちの商品があるときは、acknowledgePurchaseを呼び出す
                        if (!purchase.isAcknowledged()) {
                            // Already-acknowledged purchases need no call, and bWillAcknowledge
                            // stays as it was for them.
                            bWillAcknowledge = true;
                            billingClient.acknowledgePurchase(
                                    AcknowledgePurchaseParams
                                            .newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build(),
                                    (billingResult) -> {
                                        // Only a successful acknowledge marks the products as
                                        // acknowledged and registers them as new purchases, under
                                        // the list lock. bAcknowledgeResponsed is set on any
                                        // result so that polling can finish.
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            for ( String productid : purchase.getProducts()) {
                                                setPurchaseState(productid,MyPurchaseState.PURCHASE_STATE_PURCHASED_AND_ACKNOWLEDGED);
                                                // 購入時と同じように新規購入として登録する。
                                                synchronized (newPurchaseProductids) {
                                                    newPurchaseProductids.add(productid);
                                                    newProductidPurchaseMap.put(productid,purchase);
                                                }
                                            }
                                        }
                                        bAcknowledgeResponsed = true;
                                    }
                            );
                        }
                    }
                } else {
                    // PENDING and UNSPECIFIED purchases only have their state updated. Nothing is
                    // consumed or acknowledged for them.
                    setProductidStateFromPurchase(purchase);
                }
            }
        } else {
            Log.d(TAG, "Empty purchase list.");
        }
        if ( knownProductposProductids != null ) {
            for (String productid : knownProductposProductids) {
                if ( ! newPurchaseProductsSet.contains(productid)) {
                    setPurchaseState(productid, MyPurchaseState.PURCHASE_STATE_UNPURCHASED);
                }
            }
        }
        // Set once the list has been processed. Acknowledge and consume calls started above answer
        // later and are tracked by their own flags.
        bPurchaseResponsed = true;
    }

    // consumeに従う手続き
    private void consumePurchase(Purchase purchase) {
        // 消費された商品ID　=> 購入データmap
        consumedProductidPurchaseMap.clear();
        // An equal Purchase that is already being consumed is not sent again. The entry is removed
        // as soon as the consume callback runs.
        if ( purchaseConsumptionInProcess.contains(purchase) ) return;
        purchaseConsumptionInProcess.add(purchase);

        final ConsumeParams consumeParams = ConsumeParams
                .newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                // Removed before the result is checked, so a failed consume can be started again
                // for the same purchase.
                purchaseConsumptionInProcess.remove(purchase);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Consumption successful. Delivering entitlement.");
                    for ( String productid : purchase.getProducts() ) {
                        // On success each product returns to UNPURCHASED so it can be bought
                        // again. It is also recorded in the consumed map and queued as a new
                        // purchase under the list lock.
                        purchaseidsConsumed.add(productid);

                        setPurchaseState(productid, MyPurchaseState.PURCHASE_STATE_UNPURCHASED);
                        consumedProductidPurchaseMap.put(productid,purchase);
                        synchronized (newPurchaseProductids) {
                            newPurchaseProductids.add(productid);
                            newProductidPurchaseMap.put(productid,purchase);
                        }
                    }
                } else {
                    Log.e(TAG, "Error while consuming: " + billingResult.getDebugMessage());
                }
                // 消費完了の待合せ
                bConsumeResponsed = true;

                Log.d(TAG, "End consumption flow.");
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    public void launchBillingFlow(Activity activity, String productid) {
        // bBillingInProcess stays false unless the launch returns OK, so isFinishlaunchBillingFlow
        // reports done at once when details are missing or the launch fails.
        bBillingInProcess = false;
        bPurchaseResponsed = false;
        bWillConsume = false;
        bConsumeResponsed = false;
        updatedProductidPurchaseMap.clear();
        consumedProductidPurchaseMap.clear();

        ProductDetails productDetails = productidDetailsLiveDataMap.get(productid);
        if (productDetails != null) {
            final ArrayList<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
            // In-app products need only their details. A subscription also needs an offer token,
            // taken from its first offer, which requires at least one offer to exist.
            if (knownInappProductids.contains(productid)) {
                list.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );
            } else if (knownSubscriptionProductids.contains(productid)) {
                // 定期購入は最初のオファーを使用する
                String OfferToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                list.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(OfferToken)
                                .build()
                );
            }
            BillingFlowParams.Builder buildr = BillingFlowParams.newBuilder();
            buildr.setProductDetailsParamsList(list);
            BillingFlowParams params = buildr.build();
            // The call returns as soon as the purchase screen is launched. The purchase outcome
            // arrives later in onPurchasesUpdated.
            final BillingResult billingResult = billingClient.launchBillingFlow(activity,params);
            if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {
                // billingFlowInProcess makes resume() skip refreshes, and bBillingInProcess makes
                // isFinishlaunchBillingFlow wait for the response flags.
                billingFlowInProcess = true;
                bBillingInProcess = true;
            } else {
                Log.e(TAG, "Billing failed: + " + billingResult.getDebugMessage());
            }
        } else {
            Log.e(TAG, "ProductDetails not found for: " + productid);
        }
    }

    public boolean isFinishlaunchBillingFlow() {
        // With no flow running the answer is true. Otherwise the purchase list must have been
        // processed and any acknowledge or consume started for it must have answered.
        if ( ! bBillingInProcess ) {
            return true;
        }else if (isPurchaseResponsed() &&
                isConsumeResponsed() &&
                isAcknowledgeResponsed()
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 購入完了時のBillingClient.PurchasesUpdatedListenerの実装
     * */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        @BillingClient.BillingResponseCode
        final int responseCode = billingResult.getResponseCode();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                // An OK update with a list returns early and leaves both in-process flags set.
                // Completion is then judged by the purchase, consume and acknowledge flags.
                if (list != null) {
                    processPurchaseList(list,null);
                    return;
                } else {
                    Log.d(TAG, "Null Purchase List Returned from OK response!");
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
            default:
                Log.d(TAG, "BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage());
                break;
        }
        // 関連する課金状況はすべて終了データであることを仮定する
        billingFlowInProcess = false;
        // Reached for null lists, cancels, already-owned items and errors. Clearing the flag lets
        // isFinishlaunchBillingFlow return true immediately.
        bBillingInProcess = false;
    }

    private boolean bBillingInProcess;

    /**
     * Passes the purchase's raw JSON and signature to Security.verifyPurchase. A false result
     * makes processPurchaseList skip the purchase.
     */
    private boolean isSignatureValid(Purchase purchase) {
        return Security.verifyPurchase(
                purchase.getOriginalJson(),
                purchase.getSignature()
        );
    }

    /**
     * UIのON_RESUMEから呼び出され、購入処理中でなければ購入情報を再取得する
     */
    public void resume() {
        Log.d(TAG,"ON_RESUME");
        // Skips the refresh while a billing flow is in progress or before the client is connected,
        // so a refresh does not reset flags a running flow is polling.
        if ( billingFlowInProcess || ! billingSetupComplete ) {
            // payment処理が未完であれば、処理を行わない
            return;
        }
        // 購入情報を反映する。
        refreshPurchasesAsync();
    }

    public boolean getBillingFlowInProcess() {
        return billingFlowInProcess;
    }

    /**
     * Each getter returns the live map, not a copy. Its contents change as callbacks run and are
     * cleared when a refresh, consume or billing flow starts.
     */
    public final Map<String, Purchase> getConsumedProductidPurchaseMap(){
        return consumedProductidPurchaseMap;
    }
    public final Map<String,Purchase> getNewProductidPurchaseMap() {
        return newProductidPurchaseMap;
    }
    public final Map<String,Purchase> getUpdatedProductidPurchaseMap() {
        return updatedProductidPurchaseMap;
    }

    // フラグ完了用のインターフェイス
    final boolean isAcknowledgeResponsed() { return !bWillAcknowledge || bAcknowledgeResponsed; }
    /**
     * True while any product-details request has not yet received its response.
     */
    public boolean isActiveQueryProductDetailsAsync() { return queryProductDetailsAsyncCount > 0; }
    final boolean isBillingInProcess() { return bBillingInProcess; }
    // consume acknowledge
    final boolean isConsumeResponsed() { return !bWillConsume || bConsumeResponsed; }
    final boolean isPurchaseResponsed() { return bPurchaseResponsed; }
    public final boolean isRefreshPurchaseComplete(){ return refreshInappComplete && refreshSubsComplete; }
    //
    // BillingClientの接続が完了し、queryProductDetailsAsyncの応答待ちがないか
    //
    public final boolean isBillingSetupComplete(){
        // True only when connected and both detail responses have arrived, so the per-id detail
        // entries are as complete as they will get.
        return billingSetupComplete && ! isActiveQueryProductDetailsAsync();
    }



    /* 観察可能なリスト系 */
    public final List<String> observeNewPurchases() { return newPurchaseProductids; }

    /**
     * Clears the shared instance so that the next getInstance builds a new object with a new
     * BillingClient and connection.
     */
    public void onDestroy() {
        sInstance = null;
    }
}
