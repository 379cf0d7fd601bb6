/*
 * Shows CalendarEvent rows in a RecyclerView, one item_calendar_event layout per event.
 * onCreateViewHolder inflates a row and EventViewHolder caches its views. onBindViewHolder fetches
 * the event at that position, and bind fills in the start time or an all-day label, a duration in
 * minutes, the title and an optional description. bind also wires the row and its delete icon to
 * the EventActionListener. updateEvents swaps in a whole new list and redraws every row.
 */
package com.lanlevio.agp.db;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.app.R;

import model.CalendarEvent;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CalendarEventAdapter extends RecyclerView.Adapter<CalendarEventAdapter.EventViewHolder> {
    private List<CalendarEvent> events;
    /**
     * Formats the time in 24-hour form, so a 2:05 PM start shows as 14:05.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINESE);
    private final EventActionListener listener;

    public interface EventActionListener {
        void onEdit(CalendarEvent event);
        void onDelete(CalendarEvent event);
    }

    public CalendarEventAdapter(List<CalendarEvent> events, EventActionListener listener) {
        this.events = events;
        this.listener = listener;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_event, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        CalendarEvent event = events.get(position);
        holder.bind(event);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound until a list is supplied.
        return events != null ? events.size() : 0;
    }

    /**
     * Replaces the list reference without copying it. notifyDataSetChanged redraws every row
     * because no per-item changes are computed.
     */
    public void updateEvents(List<CalendarEvent> newEvents) {
        this.events = newEvents;
        notifyDataSetChanged();
    }

    public class EventViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeView;
        private final TextView titleView;
        private final TextView descriptionView;
        private final ImageView deleteButton;
        private final TextView durationView;

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tvEventTime);
            durationView = itemView.findViewById(R.id.tvEventDuration);
            titleView = itemView.findViewById(R.id.tvEventTitle);
            descriptionView = itemView.findViewById(R.id.tvEventDescription);
            deleteButton = itemView.findViewById(R.id.ivDelete);
        }

        public void bind(CalendarEvent event) {
            // 设置时间
            if (event.isAllDay()) {
                timeView.setText("全天");
                // Visibility is set in both branches because a recycled holder may still show the
                // previous event's duration.
                durationView.setVisibility(View.GONE);
            } else {
                String startTime = timeFormat.format(event.getStartTime());
                timeView.setText(startTime);
                
                // 计算持续时间
                long durationMillis = event.getEndTime().getTime() - event.getStartTime().getTime();
                // Integer division drops partial minutes. A 09:00 to 10:30:45 event spans 5445000
                // ms, which shows as 90分钟.
                long minutes = durationMillis / (60 * 1000);
                durationView.setText(String.format(Locale.CHINESE, "%d分钟", minutes));
                durationView.setVisibility(View.VISIBLE);
            }

            // 设置标题
            titleView.setText(event.getTitle());

            // 设置描述
            if (event.getDescription() != null && !event.getDescription().isEmpty()) {
                descriptionView.setText(event.getDescription());
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                // Hidden explicitly so a recycled row does not keep an earlier event's
                // description.
                descriptionView.setVisibility(View.GONE);
            }

            // 设置点击事件
            itemView.setOnClickListener(v -> {
                // These listeners capture this bind's event and are replaced on every bind, so a
                // recycled row reports its current event. A null listener makes taps do nothing.
                if (listener != null) {
                    listener.onEdit(event);
                }
            });

            deleteButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDelete(event);
                }
            });
        }
    }
}
