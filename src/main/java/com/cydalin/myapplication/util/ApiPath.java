/*
 * Holds the app's endpoint URLs as string fields that callers read and extend, with no request
 * logic of its own. The fields of the form "...?lang=" and "...?id=" end in an open query
 * parameter, so the caller appends the value. The static ones can be read directly from the class,
 * while the non-static ones near the end need an ApiPath instance first.
 */
package com.cydalin.myapplication.util;

public class ApiPath {

    /**
     * Not final, so any class can reassign this URL at runtime. Callers append the language value,
     * e.g. shop + "en".
     */
    public static String shop = "https://fortniteapi.io/v2/shop?lang=";

    public static String all_items = "https://fortniteapi.io/v2/items/list?lang=";

    public static String up_comin = "https://fortniteapi.io/v2/items/upcoming?lang=";

    /**
     * The item id is appended directly after "id=", so an id containing reserved URL characters
     * would need encoding first.
     */
    public static String getDetails = "https://fortniteapi.io/v2/items/get?id=";

    /**
     * Callers append the application package id to form a store details link.
     */
    public static final String appUrl = "https://play.google.com/store/apps/details?id=";

    public static final String img_path = "https://backend.example/app/uploads/";

    // Base URL of the backend API
    private static final String BASE_URL = "https://backend.example/app/api/";

    /**
     * Built once when the class initialises by concatenating the private base with the endpoint
     * name, giving ".../app/api/addReview".
     */
    public static final String addReview = BASE_URL+"addReview";

    public static final String updatePaymentStatus = BASE_URL+"updateOrderPaymentStatus";

    /**
     * Static but not final, unlike the two fields above, so it can be reassigned.
     */
    public static String sendOrderRequestToDriver = BASE_URL+"sendOrderRequestToDriver";

    /**
     * From here on the fields are per instance, so each new ApiPath() builds its own copies of
     * these strings.
     */
    public String getDefaults = BASE_URL + "getDefaults";

    public String addDriverDetails  = BASE_URL + "addDriverDetails";

    public String getCompanies = BASE_URL + "getAllCompanies";

    public String getProducts = BASE_URL + "getAllProducts";

    public String addCar = BASE_URL + "addVehicle";

    public String getVehicles = BASE_URL + "getMyVehicle";

    public String home = BASE_URL + "homeApi";

    public String logout = BASE_URL + "logOut";

    public String login = BASE_URL + "logIn";

    public String getAllCountry = BASE_URL + "getAllCountry";

}
