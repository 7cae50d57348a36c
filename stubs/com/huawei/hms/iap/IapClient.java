package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Stand-in for Huawei's IapClient. The cashier's intent, handed back as the result, is unpaid
 * (return code 60000) unless it carries a paid purchase. Owned purchases are this stand-in's own
 * list, empty unless a test adds one.
 */
public class IapClient {
    private static final String ACTION_CASHIER = "com.huawei.hms.iap.CASHIER";
    public static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
    private static final String EXTRA_SIGNATURE = "inAppDataSignature";
    /** InAppPurchaseData JSON of each owned purchase. */
    public static final List<String> ownedPurchases = new ArrayList<>();
    private final Activity activity;

    IapClient(Activity activity) {
        this.activity = activity;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        // Readiness here depends only on the AccountAuthManager stub's signed-in account; without
        // one, the task fails with status 60050, which carries the sign-in intent.
        if (AccountAuthManager.signedInAccount != null) {
            return new Task<>(new IsEnvReadyResult(), null);
        }
        Intent signIn = AccountAuthManager.getService(activity, AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).getSignInIntent();
        return new Task<>(null, new IapApiException(new Status(60050, signIn)));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        // Every requested id comes back as a product here, where Huawei returns only products that
        // are configured for the app.
        for (String productId : req.getProductIds()) {
            products.add(new ProductInfo(productId));
        }
        return new Task<>(new ProductInfoResult(products), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent cashier = new Intent(ACTION_CASHIER).putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return new Task<>(new PurchaseIntentResult(new Status(0, cashier)), null);
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (String purchase : ownedPurchases) {
            try {
                if (new InAppPurchaseData(purchase).getPurchaseToken().equals(req.getPurchaseToken())) {
                    ownedPurchases.remove(purchase);
                    break;
                }
            } catch (JSONException e) {
                return new Task<>(null, e);
            }
        }
        // A token that matches no owned purchase still succeeds here; only malformed purchase JSON
        // fails the task.
        return new Task<>(new ConsumeOwnedPurchaseResult(), null);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return new Task<>(new OwnedPurchasesResult(new ArrayList<>(ownedPurchases)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getStringExtra(EXTRA_PURCHASE_DATA), data.getStringExtra(EXTRA_SIGNATURE));
    }
}
