// Stands in for the maker's commonlib server API (the service ServiceGenerator builds). Small working replacement (retrofit).
package com.smart.system.commonlib.network;

import com.smart.system.commonlib.util.oaid.OaidCertBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommonLibService {

    /** The OAID certificate for a package; md5 is that of the certificate the app holds. */
    @GET("oaid/cert")
    Call<JsonResult<OaidCertBean>> getOaidCert(@Query("pkg") String packageName, @Query("md5") String md5);
}
