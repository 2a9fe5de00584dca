/*
 * Copies the resultStatus, result and memo entries of a raw payment result map into fields. Other
 * keys are ignored, and a null map leaves all three fields null.
 */
package app.pay.alipay;

import java.util.Map;

public class PayResult2 {

    public String resultStatus;
    public String result;
    public String memo;

    public PayResult2(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (key.equals("resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (key.equals("result")) {
                result = rawResult.get(key);
            } else if (key.equals("memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Produces resultStatus={a};memo={b};result={c}, with "null" printed for any field that
        // was not set.
        return new StringBuilder().append("resultStatus={").append(resultStatus).append("};memo={").append(memo).append("};result={")
                .append(result).append("}").toString();
    }

}
