/*
 * Converts between the page's JSON and the platform Health Connect records, and runs inserts and
 * reads. write turns each JSON object into a Record through toRecord and inserts the batch. read
 * builds a time-range request for the type's record class and turns each returned record back
 * through toJson. Both report through a Consumer of JSONObject. Service outcomes arrive on the
 * main executor through the receiver that answer builds, while a bad input record is answered at
 * once, without calling the service.
 */
package app.core;

import android.content.Context;
import android.health.connect.HealthConnectException;
import android.health.connect.HealthConnectManager;
import android.health.connect.InsertRecordsResponse;
import android.health.connect.ReadRecordsRequestUsingFilters;
import android.health.connect.ReadRecordsResponse;
import android.health.connect.TimeInstantRangeFilter;
import android.health.connect.datatypes.DistanceRecord;
import android.health.connect.datatypes.ExerciseSessionRecord;
import android.health.connect.datatypes.HeartRateRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.Record;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.StepsRecord;
import android.health.connect.datatypes.TotalCaloriesBurnedRecord;
import android.health.connect.datatypes.WeightRecord;
import android.health.connect.datatypes.units.Energy;
import android.health.connect.datatypes.units.Length;
import android.health.connect.datatypes.units.Mass;
import android.os.OutcomeReceiver;

import com.dorletec.template.HealthBridge.HealthUtils;
import com.dorletec.template.HealthTypes;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's health records in Health Connect. Records are JSON objects with times in epoch
 * milliseconds: start and end (time for weight), and count (steps), meters (distance),
 * kilocalories (calories), samples [{time, bpm}] (heartRate), stages [{start, end, stage}] and
 * title (sleep), kilograms (weight), exerciseType and title (exercise); read records carry their id.
 */
public final class HealthStore {
    /**
     * Supplies the HealthConnectManager system service and the main executor on which every
     * service callback runs.
     */
    public final Context context;

    public HealthStore(Context context) {
        this.context = context;
    }

    /** Inserts the records; the result is {ok, ids}, or an error for a bad record or a missing permission. */
    public void write(HealthTypes.Type type, JSONArray records, Consumer<JSONObject> done) {
        // All records are converted before anything is inserted, so one bad record in the array
        // means none of the batch is written.
        List<Record> list = new ArrayList<>();
        try {
            for (int i = 0; i < records.length(); i++) {
                list.add(toRecord(type.id, records.getJSONObject(i)));
            }
        } catch (JSONException | RuntimeException e) {
            // Missing or mistyped keys raise JSONException, a bad time raises
            // IllegalArgumentException from time, and builders may throw other RuntimeExceptions;
            // each becomes an invalid_record error carrying its message.
            done.accept(HealthUtils.errorJson("invalid_record", e.getMessage()));
            return;
        }
        // A single insertRecords call carries the whole list; its outcome reaches done on the main
        // thread through answer.
        context.getSystemService(HealthConnectManager.class).insertRecords(list, context.getMainExecutor(),
                answer(done, (InsertRecordsResponse response) -> {
                    JSONArray ids = new JSONArray();
                    // The ids come from the records in the response, whose metadata the service
                    // filled in; the records sent had the empty metadata from toRecord.
                    for (Record record : response.getRecords()) ids.put(record.getMetadata().getId());
                    return new JSONObject().put("ok", true).put("ids", ids);
                }));
    }

    /** Reads the records from options.start (default the epoch) to options.end (default now): {ok, records}. */
    public void read(HealthTypes.Type type, JSONObject options, Consumer<JSONObject> done) {
        // A null from parseInstant, including for an absent key, falls back to the defaults in the
        // filter below.
        Instant start = HealthUtils.parseInstant(options.opt("start"));
        Instant end = HealthUtils.parseInstant(options.opt("end"));
        TimeInstantRangeFilter range = new TimeInstantRangeFilter.Builder()
                .setStartTime(start != null ? start : Instant.EPOCH)
                .setEndTime(end != null ? end : Instant.now()).build();
        // type.recordClass decides which platform Record class the service is asked for.
        readRecords(type.recordClass, range, done);
    }

    private <T extends Record> void readRecords(Class<T> type, TimeInstantRangeFilter range, Consumer<JSONObject> done) {
        // Only the time range is set on the request; every other option keeps the builder's
        // default.
        ReadRecordsRequestUsingFilters<T> request =
                new ReadRecordsRequestUsingFilters.Builder<>(type).setTimeRangeFilter(range).build();
        context.getSystemService(HealthConnectManager.class).readRecords(request, context.getMainExecutor(),
                answer(done, (ReadRecordsResponse<T> response) -> {
                    JSONArray list = new JSONArray();
                    for (Record record : response.getRecords()) list.put(toJson(record));
                    return new JSONObject().put("ok", true).put("records", list);
                }));
    }

    /**
     * Like a Function from a response to JSON, but allowed to throw the JSONException that
     * JSONObject.put declares.
     */
    private interface Result<T> {
        JSONObject of(T response) throws JSONException;
    }

    private static <T> OutcomeReceiver<T, HealthConnectException> answer(Consumer<JSONObject> done, Result<T> result) {
        return new OutcomeReceiver<T, HealthConnectException>() {
            @Override
            public void onResult(T response) {
                try {
                    // A JSONException while building the answer is reported as failed; other
                    // exceptions thrown by result are not caught here.
                    done.accept(result.of(response));
                } catch (JSONException e) {
                    done.accept(HealthUtils.errorJson("failed", e.getMessage()));
                }
            }

            @Override
            public void onError(HealthConnectException error) {
                // ERROR_SECURITY becomes permission_denied, so the page can tell a permission
                // problem apart; every other code becomes failed.
                boolean denied = error.getErrorCode() == HealthConnectException.ERROR_SECURITY;
                done.accept(HealthUtils.errorJson(denied ? "permission_denied" : "failed", error.getMessage()));
            }
        };
    }

    /**
     * A required time. When parseInstant gives null, for example for an absent start, this throws
     * IllegalArgumentException with the message "start is not a time", which write reports as
     * invalid_record.
     */
    private static Instant time(JSONObject json, String key) {
        Instant time = HealthUtils.parseInstant(json.opt(key));
        if (time == null) throw new IllegalArgumentException(key + " is not a time");
        return time;
    }

    static Record toRecord(String type, JSONObject json) throws JSONException {
        // Records are built with empty metadata; the id a record carries after insert is the one
        // the service returns.
        Metadata metadata = new Metadata.Builder().build();
        // Any type id other than the six named cases, unknown ones included, falls to the default
        // and is built as an exercise session.
        switch (type) {
            case "steps":
                return new StepsRecord.Builder(metadata, time(json, "start"), time(json, "end"), json.getLong("count")).build();
            case "distance":
                return new DistanceRecord.Builder(metadata, time(json, "start"), time(json, "end"),
                        Length.fromMeters(json.getDouble("meters"))).build();
            case "calories":
                // The platform Energy is in calories, so kilocalories are scaled by 1000: 2.5 kcal
                // becomes 2500 calories.
                return new TotalCaloriesBurnedRecord.Builder(metadata, time(json, "start"), time(json, "end"),
                        Energy.fromCalories(json.getDouble("kilocalories") * 1000)).build();
            case "heartRate": {
                // samples is required (getJSONArray throws when it is absent), whereas sleep's
                // stages may be left out.
                JSONArray samples = json.getJSONArray("samples");
                List<HeartRateRecord.HeartRateSample> list = new ArrayList<>();
                for (int i = 0; i < samples.length(); i++) {
                    JSONObject sample = samples.getJSONObject(i);
                    list.add(new HeartRateRecord.HeartRateSample(sample.getLong("bpm"), time(sample, "time")));
                }
                return new HeartRateRecord.Builder(metadata, time(json, "start"), time(json, "end"), list).build();
            }
            case "sleep": {
                SleepSessionRecord.Builder builder =
                        HealthRecordBuilders.newSleepSessionBuilder(metadata, time(json, "start"), time(json, "end"));
                // optJSONArray gives null for an absent or non-array stages, and the loop's null
                // check turns that into an empty stage list.
                JSONArray stages = json.optJSONArray("stages");
                List<SleepSessionRecord.Stage> list = new ArrayList<>();
                for (int i = 0; stages != null && i < stages.length(); i++) {
                    JSONObject stage = stages.getJSONObject(i);
                    // stage passes straight through as the platform's stage type number, with no
                    // mapping.
                    list.add(new SleepSessionRecord.Stage(time(stage, "start"), time(stage, "end"), stage.getInt("stage")));
                }
                return builder.setStages(list).setTitle(json.optString("title", null)).build();
            }
            case "weight":
                return new WeightRecord.Builder(metadata, time(json, "time"),
                        Mass.fromGrams(json.getDouble("kilograms") * 1000)).build();
            default:
                return new ExerciseSessionRecord.Builder(metadata, time(json, "start"), time(json, "end"),
                        json.getInt("exerciseType")).setTitle(json.optString("title", null)).build();
        }
    }

    static JSONObject toJson(Record record) throws JSONException {
        JSONObject json = new JSONObject().put("id", record.getMetadata().getId());
        // Weight is the one instant record among the types toRecord builds, and it gets time; the
        // rest are interval records and get start and end.
        if (record instanceof android.health.connect.datatypes.InstantRecord) {
            json.put("time", ((android.health.connect.datatypes.InstantRecord) record).getTime().toEpochMilli());
        } else {
            android.health.connect.datatypes.IntervalRecord interval = (android.health.connect.datatypes.IntervalRecord) record;
            json.put("start", interval.getStartTime().toEpochMilli()).put("end", interval.getEndTime().toEpochMilli());
        }
        if (record instanceof StepsRecord) {
            json.put("count", ((StepsRecord) record).getCount());
        } else if (record instanceof DistanceRecord) {
            json.put("meters", ((DistanceRecord) record).getDistance().getInMeters());
        } else if (record instanceof TotalCaloriesBurnedRecord) {
            // Back to kilocalories: 2500 calories become 2.5.
            json.put("kilocalories", ((TotalCaloriesBurnedRecord) record).getEnergy().getInCalories() / 1000);
        } else if (record instanceof HeartRateRecord) {
            JSONArray samples = new JSONArray();
            for (HeartRateRecord.HeartRateSample sample : ((HeartRateRecord) record).getSamples()) {
                samples.put(new JSONObject().put("time", sample.getTime().toEpochMilli()).put("bpm", sample.getBeatsPerMinute()));
            }
            json.put("samples", samples);
        } else if (record instanceof SleepSessionRecord) {
            SleepSessionRecord sleep = (SleepSessionRecord) record;
            JSONArray stages = new JSONArray();
            for (SleepSessionRecord.Stage stage : sleep.getStages()) {
                stages.put(new JSONObject().put("start", stage.getStartTime().toEpochMilli())
                        .put("end", stage.getEndTime().toEpochMilli()).put("stage", stage.getType()));
            }
            // putOpt skips a null title, so a record without one has no title key at all.
            json.put("stages", stages).putOpt("title", sleep.getTitle());
        } else if (record instanceof WeightRecord) {
            // Grams back to kilograms: 70500 g become 70.5.
            json.put("kilograms", ((WeightRecord) record).getWeight().getInGrams() / 1000);
        } else if (record instanceof ExerciseSessionRecord) {
            ExerciseSessionRecord exercise = (ExerciseSessionRecord) record;
            json.put("exerciseType", exercise.getExerciseType()).putOpt("title", exercise.getTitle());
        }
        // A record of any other class keeps only its id and times.
        return json;
    }
}
