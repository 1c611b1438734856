CREATE TABLE IF NOT EXISTS users (
    id INT AUTO_INCREMENT PRIMARY KEY,
    uuid VARCHAR(36) NOT NULL UNIQUE,
    name VARCHAR(16) NOT NULL
);
CREATE TABLE IF NOT EXISTS prison_members (
    user_id INT PRIMARY KEY,
    settings TEXT,
    player_level INT NOT NULL DEFAULT 1,
    level_progress TEXT,
    pet TEXT,
    mail TEXT,
    balance DOUBLE NOT NULL DEFAULT 0,
    prestige_color VARCHAR(32),
    block_currency TEXT,
    vitality INT NOT NULL DEFAULT 100,
    autominer_time BIGINT NOT NULL DEFAULT 0,
    autominer TEXT,
    broken_blocks DOUBLE NOT NULL DEFAULT 0,
    prestige INT NOT NULL DEFAULT 0,
    tokens DOUBLE NOT NULL DEFAULT 0,
    crystals INT NOT NULL DEFAULT 0,
    last_crystals BIGINT NOT NULL DEFAULT 0,
    last_lucky BIGINT NOT NULL DEFAULT 0,
    `rank` INT NOT NULL DEFAULT 1,
    broken_blocks_info TEXT,
    collector_commands TEXT,
    keyfinder TEXT,
    extra_backpacks BIGINT NOT NULL DEFAULT 0,
    gem_boxes TEXT,
    backpacks TEXT,
    weekly_stats TEXT,
    monthly_stats TEXT
);
