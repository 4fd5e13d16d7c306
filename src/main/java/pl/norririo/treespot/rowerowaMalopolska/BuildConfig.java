package pl.norririo.treespot.rowerowaMalopolska;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "pl.norririo.treespot.rowerowaMalopolska";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 19;

  public static final String VERSION_NAME = "1.2.0";

  public static final String API_URL = "https://cycleroutes.example/";
}
