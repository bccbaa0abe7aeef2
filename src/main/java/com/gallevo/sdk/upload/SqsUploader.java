package com.gallevo.sdk.upload;

import android.content.Context;
import android.util.Base64;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQSClient;
import com.amazonaws.services.sqs.model.InvalidMessageContentsException;
import com.amazonaws.services.sqs.model.SendMessageRequest;
import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.thrift.Data;
import com.gallevo.sdk.thrift.ZDRClientType;
import com.gallevo.sdk.thrift.ZDRDataType;
import com.gallevo.sdk.utilities.DataTypeMapper;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.HttpHelper;
import com.gallevo.sdk.utilities.Logger;

import java.nio.ByteBuffer;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TMemoryBuffer;

/*
 * Helper class to upload data to SQS
 */
public final class SqsUploader {

    /**
     * number of bytes sent over the upload.
     */
    long bytesSent = 0;
    /**
     * Application ID of the app using the SDK.
     */
    private String applicationId;
    /**
     * Thrift driver ID: the driver ID for the SDK.
     */
    private String driverId;
    /**
     * Thrift user ID sent with each message.
     */
    private String userId;
    /**
     * Amazon SQS client instance.
     */
    private AmazonSQSClient sqsClient;
    /**
     * SQS Queue url.
     */
    private String queueUrl;
    /**
     * The Payload Encoder
     */
    private PayloadEncoder encoder;

    /**
     * The batch must not be empty; element 0 gives the data type and is read before the try block.
     */
    private <T extends DataPoint> boolean uploadBatch(final List<T> batch) {

        Logger.logDebug("SQSUploader",
                "uploadDataPointsBatch",
                "Uploading to queue: " + queueUrl + " : " + batch.get(0).getClass().getName());
        try {

            byte[] serializedDataPoints = PayloadEncoder.serialize(batch);
            Class<? extends DataPoint> dataPointType = batch.get(0).getClass();
            ZDRDataType zdrDataType = DataTypeMapper.toDataType(dataPointType);
            if (zdrDataType == null) {
                // Unknown data point class: report the error
                new IllegalArgumentException(
                        String.format("Unknown DataPoint class %s", batch.get(0).getClass().getName()));
                Diagnostics.reportError();
                return false;
            }

            Data thriftData = new Data(zdrDataType,
                    this.driverId,
                    ByteBuffer.wrap(serializedDataPoints));
            thriftData.clientType = ZDRClientType.android;
            // Every message is sent with data version 3.
            thriftData.setDataVersionId((short) 3);
            thriftData.applicationId = this.applicationId;
            thriftData.userId = this.userId;

            // Set the payload sensed frequency by data point type.
            if (dataPointType == HighFreqGps.class) {
                thriftData.setPayloadSensedFrequency(2.0);
            } else if (dataPointType == GPS.class) {
                thriftData.setPayloadSensedFrequency(1.0);
            } else if (dataPointType == Motion.class) {
                thriftData.setPayloadSensedFrequency(5.0);
            }

            // Will resize if the buffer was set too low.
            TMemoryBuffer buffer = new TMemoryBuffer(1024);
            TProtocol protocolObject = new TBinaryProtocol(buffer);
            thriftData.write(protocolObject);

            // getArray may be larger than the data written, so only buffer.length() bytes are
            // encoded.
            byte[] thriftDataInByteJsonEncoded = buffer.getArray();
            String thriftMsgJsonEncoded = Base64.encodeToString(thriftDataInByteJsonEncoded, 0, buffer.length(), Base64.NO_WRAP);

            SendMessageRequest sendMessageRequest = new SendMessageRequest(queueUrl,
                    thriftMsgJsonEncoded);

            Logger.logDebug("SQSUploader",
                    "uploadDataPointsBatch",
                    "Pts: %d Msg size: %d Type: %s",
                    batch.size(),
                    thriftMsgJsonEncoded.length(),
                    batch.get(0).getClass().getName());

            sqsClient.sendMessage(sendMessageRequest);
            // Counts Base64 characters sent, not the raw Thrift bytes.
            bytesSent += thriftMsgJsonEncoded.length();
            return true;
        } catch (InvalidMessageContentsException e) {
            Logger.logDebug("SQSUploader", "uploadDataPointsBatch", "Invalid JSON encoding", e);
        } catch (AmazonServiceException e) {
            Logger.logDebug("SQSUploader",
                    "uploadDataPointsBatch",
                    "Amazon service could not receive data " + batch.get(0).getClass().getName() + ". Num datapoints: " + batch.size(),
                    e);
        } catch (AmazonClientException e) {
            Logger.logDebug("SQSUploader",
                    "uploadDataPointsBatch",
                    "Amazon client could not send data",
                    e);
        } catch (TException e) {
            Logger.logDebug("SQSUploader",
                    "uploadDataPointsBatch",
                    "Could not serialize the thrift message",
                    e);
        }
        // Any caught failure returns false, which stops upload after this batch.
        return false;
    }

    /**
     * Upload data to the SQS queue.
     *
     * @param allDataPoints the list of data points to upload.
     * @param <T>           the data point type.
     *
     * @return the timestamp of the last data point uploaded. -1 if nothing was uploaded.
     */
    public <T extends DataPoint> long upload(List<T> allDataPoints) {
        // An empty list returns -1 before any batch math.
        if (allDataPoints.size() == 0) {
            // Nothing to upload
            return -1;
        }

        if (queueUrl == null) {
            Logger.logDebug("SQSUploader",
                    "uploadDataPoints",
                    "Could not discover the SQS queue URL during upload.");
            return -1;
        }

        final int MAX_KB_PER_SQS_MSG = 192;
        final int msgSizeLimit = (MAX_KB_PER_SQS_MSG * 1024);

        // Estimated encoded size per data point is 5/4 of its upload size
        final int avgJsonMsgPerDataPoint = allDataPoints.get(0).uploadSizeBytes() * 5 / 4;

        final int pointsPerBatch = msgSizeLimit / avgJsonMsgPerDataPoint;

        long timestamp = -1;
        int currentBatch = 0;
        // Batches go in order; a failure stops the loop. The result is then the last point of the
        // last batch sent, so the caller can resume after it.
        while (currentBatch * pointsPerBatch < allDataPoints.size()) {

            if (Thread.currentThread().isInterrupted()) {
                return timestamp;
            }

            int currentBatchStart = currentBatch * pointsPerBatch;
            int currentBatchEnd = Math.min((currentBatch + 1) * pointsPerBatch,
                    allDataPoints.size());

            // Ends after size of the array, not including this index value.
            List<T> batch = allDataPoints.subList(currentBatchStart, currentBatchEnd);
            boolean ok = uploadBatch(batch);
            if (!ok) {
                break;
            }

            // Assumes the list is in time order, so the last point carries the newest timestamp.
            timestamp = batch.get(batch.size() - 1).timestamp;
            ++currentBatch;
        }

        return timestamp;
    }

    /**
     * SqsUploader ctor.
     *
     * @param context     for the proxy setting (the queue is reached through it when it is set).
     * @param deviceId    the device identifier.
     * @param credentials the aws credentials.
     */
    public SqsUploader(Context context, String applicationId,
                       String deviceId,
                       String userId,
                       String sdkQueueId,
                       AWSCredentials credentials) {
        this.applicationId = applicationId;
        this.driverId = deviceId;
        this.userId = userId;
        ClientConfiguration amazonConfig = new ClientConfiguration();
        // connectionTimeout and socketTimeout both in ms
        this.sqsClient = new AmazonSQSClient(credentials,
                amazonConfig.withConnectionTimeout(10000).withSocketTimeout(10000));
        // The region and queue host are fixed to us-west-2; sdkQueueId is the path after the host.
        this.sqsClient.setRegion(Region.getRegion(Regions.US_WEST_2));
        this.queueUrl = HttpHelper.throughProxy(context,
                "https://us-west-2.queue.amazonaws.com/" + sdkQueueId);
        this.encoder = new PayloadEncoder();
    }
}
