package com.cydalin.myapplication.util;

public class ApiPath {

    /**
     * The query URLs end with an open parameter ("lang=", "id="), so callers append the value
     * directly and no separator is added here.
     */
    public static String shop = "https://fortniteapi.io/v2/shop?lang=";

    public static String all_items = "https://fortniteapi.io/v2/items/list?lang=";

    public static String up_comin = "https://fortniteapi.io/v2/items/upcoming?lang=";

    public static String getDetails = "https://fortniteapi.io/v2/items/get?id=";

    public static final String appUrl = "https://play.google.com/store/apps/details?id=";

    public static final String img_path = "https://backend.example/app/uploads/";

    // Base URL of the backend API
    private static final String TAG = "https://backend.example/app/api/";

    public static final String addReview = TAG+"addReview";

    public static final String updatePaymentStatus = TAG+"updateOrderPaymentStatus";

    public static String sendOrderRequestToDriver = TAG+"sendOrderRequestToDriver";

    /**
     * From here on the paths are instance fields, reachable only through an ApiPath object, unlike
     * the static ones above.
     */
    public String getDefaults = TAG + "getDefaults";

    public String addDriverDetails  = TAG + "addDriverDetails";

    public String getCompanies = TAG + "getAllCompanies";

    public String getProducts = TAG + "getAllProducts";

    public String addCar = TAG + "addVehicle";

    public String getVehicles = TAG + "getMyVehicle";

    public String home = TAG + "homeApi";

    public String logout = TAG + "logOut";

    public String login = TAG + "logIn";

    public String getAllCountry = TAG + "getAllCountry";

}
