/*
 * Holds the JSON codec shared by the edition code, plus two helpers. One expands conferences into
 * one EditionProjection per instance; the other turns a milestone kind into a display label in
 * English or Chinese.
 */
package app.edition;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.conferences.ConferenceWithInstances;
import app.conferences.InstanceWithEvents;

public abstract class EditionHelpersKt {
    /**
     * Built once per class load with options applied by jsonOptions; EditionProjection decodes
     * both of its JSON strings through this instance.
     */
    private static final Json json = JsonKt.Json(Json.Default, options -> jsonOptions(options));

    public static final Json getJson() {
        return json;
    }

    public static final List<EditionProjection> flattenEditions(List<? extends ConferenceWithInstances> list) {
        Iterable $this$map$iv;
        Intrinsics.checkNotNullParameter(list, "<this>");
        // Output keeps conference order, and within a conference its instance order. A conference
        // with no instances adds nothing, and every projection gets the conference object itself.
        Object $this$flatMapTo$iv$iv = new ArrayList();
        for (Object element$iv$iv : list) {
            ConferenceWithInstances c = (ConferenceWithInstances) element$iv$iv;
            $this$map$iv = c.getInstances();
            Collection destination$iv$iv = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
            for (Object item$iv$iv : $this$map$iv) {
                InstanceWithEvents it = (InstanceWithEvents) item$iv$iv;
                destination$iv$iv.add(new EditionProjection(c.getConference(), it));
            }
            CollectionsKt.addAll((Collection) $this$flatMapTo$iv$iv, (List) destination$iv$iv);
        }
        return (List) $this$flatMapTo$iv$iv;
    }

    private static final Unit jsonOptions(JsonBuilder $this$Json) {
        Intrinsics.checkNotNullParameter($this$Json, "$this$Json");
        $this$Json.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }

    public static final String kindLabel(String str, boolean chinese) {
        Intrinsics.checkNotNullParameter(str, "kind");
        switch (str) {
            // Each case takes both the PascalCase spelling of event kinds and the camelCase
            // spelling of milestone kinds, so either source gets a label; "pending" has only the
            // lowercase form.
            case "Abstract", "abstract":
                return chinese ? "摘要提交" : "Abstract";
            case "CameraReady", "cameraReady":
                return chinese ? "终稿" : "Camera-ready submission";
            case "ConferenceDate", "conferenceDate":
                return chinese ? "会议日期" : "Conference dates";
            case "FullPaper", "fullPaper":
                return chinese ? "全文提交" : "Full Paper";
            case "Notification", "notification":
                return chinese ? "结果公布" : "Decision announced";
            case "Other", "other":
                return chinese ? "其他" : "Other";
            case "ReviewsReleased", "reviewsReleased":
                return chinese ? "评审意见公布" : "Reviews released";
            case "Rebuttal", "rebuttal":
                return chinese ? "Rebuttal 截止" : "Rebuttal deadline";
            case "RebuttalStart", "rebuttalStart":
                return chinese ? "Rebuttal 开始" : "Rebuttal starts";
            case "pending":
                return chinese ? "下一节点待更新" : "Next milestone pending";
            // Unknown kinds come back unchanged, so kindLabel("poster", true) returns "poster".
            default:
                return str;
        }
    }
}
