package com.ralnelia.inappbilling.tstore.helper;

/**
 * Parameters of a plug-in request. TstoreClient only constructs it; the requests CommandBuilder
 * makes carry their parameters themselves.
 */
public class ParamsBuilder {
}
