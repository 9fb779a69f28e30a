/*
 * Turns a list of NewStation records into an ordered list of StationMode route points. The first
 * point comes from the first record's start fields, and each record then adds one point built from
 * its destination fields. Start points get type 1 and destinations type 2, and after the loop the
 * last point is retagged as type 3. Both methods take the same steps and return null for a null or
 * empty list. They differ only in how values are turned into strings.
 */
package com.cyverio.dfcxdriver.beta.utills;

import com.cyverio.dfcxdriver.beta.greendao.NewStation;
import com.cyverio.dfcxdriver.beta.model.StationMode;

import java.util.ArrayList;
import java.util.List;

public class StationUtil {

    /**
     * Example: two records give three points. These are the start of record 0 (type 1, arrived),
     * the destination of record 0 (type 2, arrived when its status is 1) and the destination of
     * record 1 (retagged as type 3). The result always holds one more point than the input.
     */
    public static  List<StationMode> convertToPointFromStation(List<NewStation> allStation)  {
        if (allStation == null || allStation.size() == 0) {
            return null;
        }
        List<StationMode> points = new ArrayList<>();
        StationMode point = new StationMode();
        point.setType(1);
        point.setName(allStation.get(0).getStartAddress());
        // The start point is marked arrived whatever any record's status is.
        point.setIsArrived(true);
        point.setLatitude(String.valueOf(allStation.get(0).getStartLatitude()));
        point.setLongitude(String.valueOf(allStation.get(0).getStartLongtitude()));
        point.setReceiverName(allStation.get(0).getRecvName());
        point.setReceiverPhone(allStation.get(0).getRecvPhone());
        points.add(point);

        for (int i = 0; i < allStation.size(); i++) {
            StationMode pointMode = new StationMode();
            pointMode.setType(2);
            pointMode.setName(allStation.get(i).getDestAddress());
            pointMode.setIsArrived(allStation.get(i).getStatus() == 1);
            pointMode.setLatitude(String.valueOf(allStation.get(i).getDestLatitude()));
            pointMode.setLongitude(String.valueOf(allStation.get(i).getDestLongtitude()));
            pointMode.setReceiverName(allStation.get(i).getRecvName());
            pointMode.setReceiverPhone(allStation.get(i).getRecvPhone());
            points.add(pointMode);
        }
        // Retags whichever point was appended last. With a single record the list has two points,
        // so its destination becomes type 3 and the start keeps type 1.
        points.get(points.size() - 1).setType(3);
        return points;
    }

    public static  List<StationMode> newConvertToPointFromStation(List<NewStation> allStation)  {
        if (allStation == null || allStation.size() == 0) {
            return null;
        }
        List<StationMode> points = new ArrayList<>();
        StationMode point = new StationMode();
        point.setType(1);
        point.setName(allStation.get(0).getStartAddress());
        point.setIsArrived(true);
        // Concatenating with an empty string gives the same text as String.valueOf in the method
        // above.
        point.setLatitude(allStation.get(0).getStartLatitude() + "");
        point.setLongitude(allStation.get(0).getStartLongtitude() + "");
        // Appending an empty string turns a null name or phone into the text "null" for the start
        // point. The destination points below pass these values through unchanged.
        point.setReceiverName(allStation.get(0).getRecvName() + "");
        point.setReceiverPhone(allStation.get(0).getRecvPhone() + "");
        points.add(point);
        for (int i = 0; i < allStation.size(); i++) {
            StationMode pointMode = new StationMode();
            pointMode.setType(2);
            pointMode.setName(allStation.get(i).getDestAddress());
            pointMode.setIsArrived(allStation.get(i).getStatus() == 1);
            pointMode.setLatitude(allStation.get(i).getDestLatitude() + "");
            pointMode.setLongitude(allStation.get(i).getDestLongtitude()+ "");
            pointMode.setReceiverName(allStation.get(i).getRecvName());
            pointMode.setReceiverPhone(allStation.get(i).getRecvPhone());
            points.add(pointMode);
        }
        points.get(points.size() - 1).setType(3);
        return points;
    }
}
