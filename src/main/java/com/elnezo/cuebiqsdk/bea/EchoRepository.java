/*
 * Calls the echo endpoint and records the returned IP address in the stored payload. executeCall
 * keeps the FlowInterface in a field and passes this repository to the API helper, which answers
 * through fail, onError or parsingResponseAndDeliverResults. Every path notifies the FlowInterface
 * with nulls, so callers learn the address only by reading the stored TrackRequest.
 */
package com.elnezo.cuebiqsdk.bea;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.api.ElnezoAbstractRepository;
import com.elnezo.cuebiqsdk.api.EchoRequest;
import com.elnezo.cuebiqsdk.api.IElnezoAPIHelper;
import com.elnezo.cuebiqsdk.coverage.FlowInterface;
import com.elnezo.cuebiqsdk.model.wrapper.IpAddress;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;
import com.elnezo.cuebiqsdk.utils.Utils;

import java.io.IOException;

public class EchoRepository
        extends ElnezoAbstractRepository<EchoRequest, IpAddress, String> {

    private final BeaSharedPref beaSharedPref;
    /**
     * Replaced on each executeCall, so only the latest caller receives the notification.
     */
    private FlowInterface<IpAddress, Void> flowInterface;


    public EchoRepository(IElnezoAPIHelper apiHelper, BeaSharedPref beaSharedPref) {
        super(apiHelper);
        this.beaSharedPref = beaSharedPref;
    }

    public EchoRequest createEchoRequest(String appkey) {
        return new EchoRequest(appkey);
    }

    public void executeCall(EchoRequest request, FlowInterface<IpAddress, Void> flowInterface){

        ElnezoSDKImpl.log("EchoRepository -> execute echo API call");

        this.flowInterface = flowInterface;

        getApiHelper().executeCall(request, this);
    }

    @Override
    public void fail(IOException e) {
        ElnezoSDKImpl.log("EchoRepository -> echo API call failed");

        flowInterface.notifyAPIResult(null, null);
    }

    @Override
    public void onError(int errorCode) {
        // An HTTP error status notifies flowInterface with nulls, like the failure path.
        ElnezoSDKImpl.log("EchoRepository -> echo API call onError");

        flowInterface.notifyAPIResult(null, null);
    }

    @Override
    public IpAddress parseBodyToResponse(String responseBody) {
        return Utils.GSON.fromJson(responseBody, IpAddress.class);
    }

    @Override
    public void parsingResponseAndDeliverResults(String responseBody) {
        IpAddress response;
        // The stored request is read before parsing so that it can be re-persisted even when
        // parsing fails.
        TrackRequest trackRequest = beaSharedPref.retrieveRequest();

        try {
            response = parseBodyToResponse(responseBody);
            ElnezoSDKImpl.log("ElnezoSDK -> Echo response: " + response.getIpAddr());
            // IPv4 is tried first, then IPv6, and an address matching neither leaves the entry
            // unchanged. The address goes on the last information entry, which is the point
            // CollectFlow just added.
            if (Utils.isIPv4(response.getIpAddr()))
                trackRequest.getInformation().getLast().setIpAddressV4(response.getIpAddr());
            else if (Utils.isIPv6(response.getIpAddr()))
                trackRequest.getInformation().getLast().setIpAddressV6(response.getIpAddr());
        } catch (Exception e) {
            // Any exception, such as a malformed body or a payload without information, is only
            // printed; the request is still persisted and the flow still notified.
            e.printStackTrace();
        }

        beaSharedPref.persistRequest(trackRequest);
        flowInterface.notifyAPIResult(null, null);
    }
}
